/*
 * Declares what the presenter can ask the program list screen to do: show programs and the user
 * level, offer a level choice, or navigate to another screen.
 */
package pro.jalverio.profitness.modules.programlist

import pro.jalverio.profitness.common.mvp.IView
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.local.entities.Program

interface IProgramListView : IView {
    fun showPrograms(programs: List<Program>)
    fun showUserLevel(level: Level, animated: Boolean)
    fun showAvailableLevels(levels: List<Level>, selectedPosition: Int)
    fun navigateToLevelInfo()
    fun navigateToProgramDetails(program: Program)
}
