/*
 * Sets a SignInScreenActivity's presenter field from the presenter provider given at construction.
 * In the sign-in component that provider is memoized, so repeated injections receive the same
 * presenter.
 */
package pro.jalverio.profitness.modules.signinscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInScreenActivity_MembersInjector implements MembersInjector<SignInScreenActivity> {
  private final Provider<ISignInScreenPresenter> presenterProvider;

  public SignInScreenActivity_MembersInjector(Provider<ISignInScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignInScreenActivity> create(Provider<ISignInScreenPresenter> presenterProvider) {
    return new SignInScreenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignInScreenActivity instance) {
    // Null is rejected before the provider is called, so a null activity never triggers presenter
    // creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
