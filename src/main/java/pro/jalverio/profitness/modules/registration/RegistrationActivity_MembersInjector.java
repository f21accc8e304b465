/*
 * Sets a RegistrationActivity's presenter field from the provider given to create; the
 * registration component passes its cached provider, so every activity it injects receives the
 * same presenter.
 */
package pro.jalverio.profitness.modules.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<IRegistrationPresenter> presenterProvider;

  public RegistrationActivity_MembersInjector(Provider<IRegistrationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<IRegistrationPresenter> presenterProvider) {
    return new RegistrationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    // A null activity throws before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
