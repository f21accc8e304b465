/*
 * Exposes ProfileModule.provideProfileView as a Factory for the presenter factory to draw its view
 * from.
 */
package pro.jalverio.profitness.modules.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProvideProfileViewFactory implements Factory<IProfileView> {
  private final ProfileModule module;

  public ProfileModule_ProvideProfileViewFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public IProfileView get() {
    // Calls the module on every get, with no caching here, and turns a null view into
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideProfileView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IProfileView> create(ProfileModule module) {
    return new ProfileModule_ProvideProfileViewFactory(module);
  }
}
