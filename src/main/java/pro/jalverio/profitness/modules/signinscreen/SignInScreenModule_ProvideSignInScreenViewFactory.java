/*
 * Supplies the sign-in view by calling the module's provideSignInScreenView on every get, without
 * caching. A null return becomes a NullPointerException with the message below, and create is a
 * static shortcut for the constructor.
 */
package pro.jalverio.profitness.modules.signinscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInScreenModule_ProvideSignInScreenViewFactory implements Factory<ISignInScreenView> {
  private final SignInScreenModule module;

  public SignInScreenModule_ProvideSignInScreenViewFactory(SignInScreenModule module) {
    this.module = module;
  }

  @Override
  public ISignInScreenView get() {
    return Preconditions.checkNotNull(
        module.provideSignInScreenView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISignInScreenView> create(SignInScreenModule module) {
    return new SignInScreenModule_ProvideSignInScreenViewFactory(module);
  }
}
