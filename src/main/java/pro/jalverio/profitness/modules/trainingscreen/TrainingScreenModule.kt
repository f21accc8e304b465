/*
 * Supplies the view passed to the constructor and binds the presenter interface to
 * TrainingScreenPresenter, so Dagger can build that presenter with the view.
 */
package pro.jalverio.profitness.modules.trainingscreen

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = [TrainingScreenModule.Declarations::class])
class TrainingScreenModule(val trainingScreenView: ITrainingScreenView) {

    @Provides
    fun provideTrainingScreenView(): ITrainingScreenView = trainingScreenView

    /**
     * A module for static bindings.
     */
    @Module
    interface Declarations {

        /**
         * Scoped, so one presenter per component instance.
         */
        @Binds
        @LifetimeScope
        fun bindTrainingScreenPresenter(trainingScreenPresenter: TrainingScreenPresenter): ITrainingScreenPresenter
    }
}
