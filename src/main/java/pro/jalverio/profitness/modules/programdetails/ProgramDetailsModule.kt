/*
 * Provides the view instance passed to the constructor and binds ProgramDetailsPresenter as
 * IProgramDetailsPresenter under LifetimeScope, so each component instance hands out a single
 * presenter.
 */
package pro.jalverio.profitness.modules.programdetails

import dagger.Binds
import dagger.Module
import dagger.Provides
import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = [ProgramDetailsModule.Declarations::class])
class ProgramDetailsModule(val programDetailsView: IProgramDetailsView) {

    @Provides
    fun provideProgramDetailsView(): IProgramDetailsView {
        return programDetailsView
    }

    @Module
    interface Declarations {

        @Binds
        @LifetimeScope
        fun bindProgramDetailsPresenter(programDetailsPresenter: ProgramDetailsPresenter):
                IProgramDetailsPresenter
    }
}
