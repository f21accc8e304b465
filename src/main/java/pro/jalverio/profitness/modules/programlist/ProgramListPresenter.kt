/*
 * Presenter for the program list: it reads levels and programs from the database repository and
 * the chosen level id from preferences, then pushes them to the view. On attach it shows the saved
 * level without animation, then the programs. Picking a level saves its id and shows the level
 * animated. Every view call goes through a nullable view, so the call is skipped when no view is
 * set.
 */
package pro.jalverio.profitness.modules.programlist

import javax.inject.Inject

import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.local.entities.Program
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import pro.jalverio.profitness.wrappers.PreferenceWrapper

class ProgramListPresenter @Inject constructor(view: IProgramListView) :
    RxPresenter<IProgramListView>(view), IProgramListPresenter {

    @Inject
    lateinit var preferenceWrapper: PreferenceWrapper
    @Inject
    lateinit var databaseRepository: ProFitnessDatabaseRepository

    override fun onViewAttached() {
        super.onViewAttached()
        showUserLevelWithId(preferenceWrapper.userLevelId, false)
        showPrograms()
    }

    override fun onLevelClick() {
        showAvailableLevels()
    }

    override fun onLevelInfoClick() {
        view?.navigateToLevelInfo()
    }

    override fun onLevelSelected(level: Level) {
        // The id is saved before display, so the next attach and the next level dialog use the new
        // choice.
        preferenceWrapper.userLevelId = level.id
        view?.showUserLevel(level, true)
    }

    override fun onProgramSelected(program: Program) {
        view?.navigateToProgramDetails(program)
    }

    private fun showAvailableLevels() {
        val levels = databaseRepository.getLevels()
        // indexOfFirst gives -1 when the saved id matches no level, and that -1 is passed on as
        // the selection.
        val index = levels.indexOfFirst { it.id == preferenceWrapper.userLevelId }
        view?.showAvailableLevels(levels, index)
    }

    private fun showUserLevelWithId(id: Int, animated: Boolean) {
        // The level arrives through a callback, and the view is read only at that point.
        databaseRepository.getLevelWithId(id) {
            view?.showUserLevel(it, animated)
        }
    }

    private fun showPrograms() {
        val programs = databaseRepository.getPrograms()
        view?.showPrograms(programs)
    }
}
