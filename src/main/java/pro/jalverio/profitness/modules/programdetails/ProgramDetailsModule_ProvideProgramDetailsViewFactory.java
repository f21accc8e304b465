/*
 * Adapts ProgramDetailsModule.provideProgramDetailsView to a Factory. Each get asks the module
 * again and throws NullPointerException with the message below if the module returns null, so
 * nothing is cached here.
 */
package pro.jalverio.profitness.modules.programdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgramDetailsModule_ProvideProgramDetailsViewFactory implements Factory<IProgramDetailsView> {
  private final ProgramDetailsModule module;

  public ProgramDetailsModule_ProvideProgramDetailsViewFactory(ProgramDetailsModule module) {
    this.module = module;
  }

  @Override
  public IProgramDetailsView get() {
    return Preconditions.checkNotNull(module.provideProgramDetailsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IProgramDetailsView> create(ProgramDetailsModule module) {
    return new ProgramDetailsModule_ProvideProgramDetailsViewFactory(module);
  }
}
