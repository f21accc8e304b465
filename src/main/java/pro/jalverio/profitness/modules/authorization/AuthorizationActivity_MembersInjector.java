/*
 * Fills the presenter field of an AuthorizationActivity from a provider. This is how the activity
 * receives its IAuthorizationPresenter: the field is assigned directly, not passed to a
 * constructor.
 */
package pro.jalverio.profitness.modules.authorization;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationActivity_MembersInjector
    implements MembersInjector<AuthorizationActivity> {
  private final Provider<IAuthorizationPresenter> presenterProvider;

  public AuthorizationActivity_MembersInjector(
      Provider<IAuthorizationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthorizationActivity> create(
      Provider<IAuthorizationPresenter> presenterProvider) {
    return new AuthorizationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthorizationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes one presenter from the provider; if that provider caches, repeated
    // injections share the same presenter.
    instance.presenter = presenterProvider.get();
  }
}
