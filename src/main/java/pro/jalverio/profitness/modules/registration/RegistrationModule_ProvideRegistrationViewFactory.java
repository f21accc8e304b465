/*
 * Supplies the registration view by calling the module's provideRegistrationView on every get,
 * with no caching, and throws NullPointerException with the message when it returns null; the
 * registration component creates one from its Builder's module.
 */
package pro.jalverio.profitness.modules.registration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationModule_ProvideRegistrationViewFactory
    implements Factory<IRegistrationView> {
  private final RegistrationModule module;

  public RegistrationModule_ProvideRegistrationViewFactory(RegistrationModule module) {
    this.module = module;
  }

  @Override
  public IRegistrationView get() {
    return Preconditions.checkNotNull(
        module.provideRegistrationView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRegistrationView> create(RegistrationModule module) {
    return new RegistrationModule_ProvideRegistrationViewFactory(module);
  }
}
