/*
 * Dagger component for the program details screen that builds on the app component's bindings and
 * ProgramDetailsModule to inject the activity.
 */
package pro.jalverio.profitness.modules.programdetails

import dagger.Component
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(dependencies = [AppComponent::class], modules = [ProgramDetailsModule::class])
interface ProgramDetailsComponent {

    fun inject(programDetailsActivity: ProgramDetailsActivity)
}
