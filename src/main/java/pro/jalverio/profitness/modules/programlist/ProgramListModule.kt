/*
 * Hands the presenter the view instance that the fragment supplies, and binds the presenter
 * interface to ProgramListPresenter, one instance per LifetimeScope component.
 */
package pro.jalverio.profitness.modules.programlist

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = [ProgramListModule.Declarations::class])
class ProgramListModule(val programListView: IProgramListView) {

    @Module
    interface Declarations {
        @Binds
        @LifetimeScope
        fun bindProgramListPresenter(programListPresenter: ProgramListPresenter): IProgramListPresenter
    }

    @Provides
    fun provideProgramListView(): IProgramListView {
        return programListView
    }
}
