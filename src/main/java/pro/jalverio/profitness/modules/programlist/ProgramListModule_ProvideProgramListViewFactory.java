/*
 * Supplies the list view by calling the module's provideProgramListView on every get, with no
 * caching, and throws NullPointerException with the message on a null result; the list component
 * builds one from its Builder's module.
 */
package pro.jalverio.profitness.modules.programlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgramListModule_ProvideProgramListViewFactory
    implements Factory<IProgramListView> {
  private final ProgramListModule module;

  public ProgramListModule_ProvideProgramListViewFactory(ProgramListModule module) {
    this.module = module;
  }

  @Override
  public IProgramListView get() {
    return Preconditions.checkNotNull(
        module.provideProgramListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IProgramListView> create(ProgramListModule module) {
    return new ProgramListModule_ProvideProgramListViewFactory(module);
  }
}
