/*
 * Exposes the IAuthorizationView held by AuthorizationModule as an injectable dependency, which
 * DaggerAuthorizationComponent hands to the presenter factory as the view for its constructor. A
 * null from the module is rejected with NullPointerException.
 */
package pro.jalverio.profitness.modules.authorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvideAuthorizationViewFactory
    implements Factory<IAuthorizationView> {
  private final AuthorizationModule module;

  public AuthorizationModule_ProvideAuthorizationViewFactory(AuthorizationModule module) {
    this.module = module;
  }

  @Override
  public IAuthorizationView get() {
    return Preconditions.checkNotNull(
        module.provideAuthorizationView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAuthorizationView> create(AuthorizationModule module) {
    return new AuthorizationModule_ProvideAuthorizationViewFactory(module);
  }
}
