/*
 * Dagger component that builds the training screen's objects from TrainingScreenModule plus
 * bindings exposed by AppComponent.
 */
package pro.jalverio.profitness.modules.trainingscreen

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(
    dependencies = [AppComponent::class],
    modules = [TrainingScreenModule::class])
interface TrainingScreenComponent {

    /**
     * Fills the activity's injected fields.
     */
    fun inject(trainingScreenActivity: TrainingScreenActivity)
}
