/*
 * Dagger component for one finish screen: it takes bindings from AppComponent plus the module and
 * fills an activity's injected fields.
 */
package pro.jalverio.profitness.modules.trainingfinish

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(
        dependencies = arrayOf(AppComponent::class),
        modules = arrayOf(TrainingFinishModule::class)
)
interface TrainingFinishComponent {

    fun inject(trainingFinishActivity: TrainingFinishActivity)
}
