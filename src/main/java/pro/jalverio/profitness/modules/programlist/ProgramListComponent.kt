/*
 * Builds the program list screen's object graph in LifetimeScope from ProgramListModule plus what
 * AppComponent exposes, then injects it into the fragment.
 */
package pro.jalverio.profitness.modules.programlist

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(
    modules = [ProgramListModule::class],
    dependencies = [AppComponent::class])
interface ProgramListComponent {
    fun inject(programListFragment: ProgramListFragment)
}
