/*
 * Creates an AuthorizationPresenter in two steps: the constructor receives the view from its
 * provider, and then a members injector fills the presenter's remaining fields. The order is fixed
 * because fields can only be set on an instance that already exists.
 */
package pro.jalverio.profitness.modules.authorization;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthorizationPresenter_Factory implements Factory<AuthorizationPresenter> {
  private final MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector;

  private final Provider<IAuthorizationView> viewProvider;

  public AuthorizationPresenter_Factory(
      MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector,
      Provider<IAuthorizationView> viewProvider) {
    this.authorizationPresenterMembersInjector = authorizationPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public AuthorizationPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the new object and returns that same
    // object.
    return MembersInjectors.injectMembers(
        authorizationPresenterMembersInjector, new AuthorizationPresenter(viewProvider.get()));
  }

  public static Factory<AuthorizationPresenter> create(
      MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector,
      Provider<IAuthorizationView> viewProvider) {
    return new AuthorizationPresenter_Factory(authorizationPresenterMembersInjector, viewProvider);
  }
}
