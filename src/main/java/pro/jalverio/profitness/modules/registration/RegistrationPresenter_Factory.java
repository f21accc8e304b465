/*
 * Creates a new RegistrationPresenter on each get, passing the view to its constructor and then
 * letting the members injector set its remaining fields before returning it.
 */
package pro.jalverio.profitness.modules.registration;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegistrationPresenter_Factory implements Factory<RegistrationPresenter> {
  private final MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector;

  private final Provider<IRegistrationView> viewProvider;

  public RegistrationPresenter_Factory(
      MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector,
      Provider<IRegistrationView> viewProvider) {
    this.registrationPresenterMembersInjector = registrationPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public RegistrationPresenter get() {
    // The view is fetched first, as the constructor argument; authRepository, activeSession and
    // analyticsManager are assigned only afterwards, so the constructor cannot rely on them.
    return MembersInjectors.injectMembers(
        registrationPresenterMembersInjector, new RegistrationPresenter(viewProvider.get()));
  }

  public static Factory<RegistrationPresenter> create(
      MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector,
      Provider<IRegistrationView> viewProvider) {
    return new RegistrationPresenter_Factory(registrationPresenterMembersInjector, viewProvider);
  }
}
