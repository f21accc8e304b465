/*
 * Shows the program list screen: the user's level bar and one tappable image card per program,
 * driven by an injected presenter. Injection builds a component that uses this fragment as the
 * view. Once the layout exists, click handlers are set and the presenter is told the view is
 * attached, after which it calls back into the show and navigate methods. Each program card keeps
 * its Program in the image view's tag, so one shared touch listener can tell which program was
 * released on. The presenter drops the view in beforeDestroy.
 */
package pro.jalverio.profitness.modules.programlist

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_OUTSIDE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.LinearLayout

import com.afollestad.materialdialogs.MaterialDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_program_list.*
import kotlinx.android.synthetic.main.item_program.view.*

import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

import pro.jalverio.profitness.R
import pro.jalverio.profitness.common.ColorFilterStateDrawable
import pro.jalverio.profitness.common.mvp.MvpFragment
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.local.entities.Program
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.extensions.getCompatColor
import pro.jalverio.profitness.modules.levelinfo.LevelInfoActivity
import pro.jalverio.profitness.modules.programdetails.ProgramDetailsActivity
import pro.jalverio.profitness.utils.BitmapUtils

class ProgramListFragment : MvpFragment(), IProgramListView {

    @Inject
    lateinit var presenter: IProgramListPresenter

    // Keeps the program image pressed while the touch stays inside it and opens the program on release.
    private val programTouchListener = OnTouchListener { view, event ->
        when (event?.actionMasked) {
            // The pressed state follows the finger, so dragging off the image clears the pressed
            // look and dragging back restores it.
            ACTION_DOWN, ACTION_MOVE -> view?.isPressed = isEventInsideViewBounds(view, event)
            ACTION_UP -> {
                view?.isPressed = false
                val program = view?.tag
                // Only a release that is still inside the image, on a view whose tag holds a
                // Program, opens that program; releasing outside just ends the press.
                if (program is Program && isEventInsideViewBounds(view, event)) {
                    presenter.onProgramSelected(program)
                }
            }
            ACTION_CANCEL, ACTION_OUTSIDE -> view?.isPressed = false
        }
        // Every event is consumed, so the image gets no other touch or click handling.
        return@OnTouchListener true
    }

    override fun injectDependencies(appComponent: AppComponent) {
        // Passes this fragment into the module so the presenter is built with it as its view.
        DaggerProgramListComponent.builder()
            .appComponent(appComponent)
            .programListModule(ProgramListModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_program_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // This runs after the layout is inflated, because the presenter immediately pushes level
        // and program data into these views.
        presenter.onViewAttached()
    }

    fun initViews() {
        levelView.onClick {
            presenter.onLevelClick()
        }
        levelInfoButton.onClick {
            presenter.onLevelInfoClick()
        }
    }

    override fun beforeDestroy() {
        presenter.dropView()
    }

    override fun showPrograms(programs: List<Program>) {
        generateProgramItems(programs)
    }

    override fun showUserLevel(level: Level, animated: Boolean) {
        levelView.setLevelValue(level.progress.toFloat(), animated)
        levelValueTextView.text = level.name
    }

    override fun showAvailableLevels(levels: List<Level>, selectedPosition: Int) {
        MaterialDialog.Builder(activity).apply {
            title(getString(R.string.program_list_level_dialog_title))
            items(levels.map { it.name })
            positiveText(R.string.done)
            negativeText(R.string.cancel)
            onNegative { dialog, _ -> dialog.dismiss() }
            // selectedPosition preselects the saved level; which is range-checked because it can
            // fall outside levels, for example -1 when nothing is chosen.
            itemsCallbackSingleChoice(selectedPosition) { dialog, itemView, which, text ->
                if (which in levels.indices) {
                    presenter.onLevelSelected(levels[which])
                }
                // Returning true lets the dialog accept the choice.
                return@itemsCallbackSingleChoice true
            }

            show()
        }
    }

    override fun navigateToLevelInfo() {
        startActivity<LevelInfoActivity>()
    }

    override fun navigateToProgramDetails(program: Program) {
        // Only the id is passed, under the programId key, so the details screen has to read back
        // that same key.
        startActivity<ProgramDetailsActivity>("programId" to program.id)
    }

    /**
     * Inflates one card per program into programsContainer, each with weight 1 so the cards share
     * the container's space equally; the weight cast needs programsContainer to be a LinearLayout.
     */
    private fun generateProgramItems(programs: List<Program>) {
        programs.forEachIndexed { index, program ->
            programsContainer.createItemView<ConstraintLayout>(R.layout.item_program) {
                (layoutParams as LinearLayout.LayoutParams).weight = 1f
                programTitleTextView.text = program.name
                // Loads the card image from assets by picture name; for example, pictureName run
                // gives program_images/run.png.
                val background = BitmapUtils.bitmapFromAsset(activity, "program_images/${program.pictureName}.png")
                val bitmap = BitmapDrawable(activity.resources, background)
                // Wraps the bitmap with the tint color and the pressed state, which the touch
                // listener toggles through isPressed.
                val filtered = ColorFilterStateDrawable(bitmap, activity.getCompatColor(R.color.colorTint), android.R.attr.state_pressed)
                programBackgroundImageView.setImageDrawable(filtered)
                // The tag is how the shared touch listener finds which program this image belongs
                // to.
                programBackgroundImageView.tag = program
                programBackgroundImageView.setOnTouchListener(programTouchListener)
                // The last card hides its separator, so no line follows the final program.
                if (index == programs.lastIndex) {
                    separatorView.visibility = View.GONE
                }
            }
        }
    }

    // Inflates the layout into this container, lets the caller set it up and only then adds it.
    private inline fun <T : View> ViewGroup.createItemView(layoutId: Int, init: T.() -> Unit): T {
        val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
        @Suppress("UNCHECKED_CAST")
        val itemView = context.layoutInflater.inflate(layoutId, this, false) as T
        itemView.init()
        AnkoInternals.addView(this, itemView)
        return itemView
    }

    private fun isEventInsideViewBounds(view: View?, event: MotionEvent?): Boolean {
        // If view is null, bounds stay empty and the check returns false; a null event throws.
        val bounds = Rect()
        view?.getHitRect(bounds)
        // Coordinates are truncated to Int, so x 12.9 is tested as 12.
        return bounds.contains(event!!.x.toInt(), event.y.toInt())
    }
}
