/*
 * Draws a level bar from two stacked copies of the same drawable. The plain copy sits underneath,
 * and a copy tinted with the primary color sits on top with its width set to a fraction of the
 * drawable's intrinsic width. setLevelValue applies that fraction, either animated over 200 ms or
 * at once.
 */
package pro.jalverio.profitness.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.support.annotation.FloatRange
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import pro.jalverio.profitness.R
import pro.jalverio.profitness.extensions.getCompatColor

class LevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val emptyLevelImageView = ImageView(context)
    private val filledLevelImageView = ImageView(context)

    var currentValue: Float = 0.0f
        private set

    init {
        addView(emptyLevelImageView)
        addView(filledLevelImageView)

        emptyLevelImageView.setImageResource(R.drawable.training_level)
        filledLevelImageView.setImageResource(R.drawable.training_level)
        // MATRIX draws the image unscaled, so narrowing the view crops the tinted copy instead of
        // squeezing it.
        filledLevelImageView.scaleType = ImageView.ScaleType.MATRIX
        filledLevelImageView.setColorFilter(context.getCompatColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
    }


    fun setLevelValue(@FloatRange(from = 0.0, to = 1.0) value: Float, animated: Boolean = true) {
        if (animated) {
            val animator = ValueAnimator.ofFloat(currentValue, value)
            animator.apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    // An intrinsic width of 200 px at animated value 0.25 gives 50 px.
                    val levelCompleteWidth = (emptyLevelImageView.drawable.intrinsicWidth * animatedValue as Float).toInt()
                    filledLevelImageView.layoutParams.width = levelCompleteWidth
                    requestLayout()
                }
                start()
            }
        } else {
            val levelCompleteWidth = (emptyLevelImageView.drawable.intrinsicWidth * value).toInt()
            filledLevelImageView.layoutParams.width = levelCompleteWidth
            requestLayout()
        }
        // This is recorded at once, so a later animated call starts from this target even while an
        // animation is still running.
        currentValue = value
    }

}
