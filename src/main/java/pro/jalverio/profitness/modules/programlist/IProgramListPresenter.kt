/*
 * Declares the actions the program list screen forwards to its presenter: opening the level picker
 * or level info, and picking a level or program.
 */
package pro.jalverio.profitness.modules.programlist

import pro.jalverio.profitness.common.mvp.IPresenter
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.local.entities.Program

interface IProgramListPresenter : IPresenter<IProgramListView> {
    fun onLevelClick()
    fun onLevelInfoClick()
    fun onLevelSelected(level: Level)
    fun onProgramSelected(program: Program)
}
