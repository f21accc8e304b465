/*
 * Supplies the view handed in at construction and binds the presenter interface to
 * TrainingFinishPresenter. The binding is scoped, so each component builds one presenter for its
 * injected activity.
 */
package pro.jalverio.profitness.modules.trainingfinish

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = arrayOf(TrainingFinishModule.Declarations::class))
class TrainingFinishModule(val trainingFinishView: ITrainingFinishView) {

    @Module
    interface Declarations {
        @LifetimeScope
        @Binds
        fun bindTrainingFinishPresenter(trainingFinishPresenter: TrainingFinishPresenter): ITrainingFinishPresenter
    }

    @Provides
    fun provideTrainingFinishView(): ITrainingFinishView {
        return trainingFinishView
    }
}
