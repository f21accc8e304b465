/*
 * Builds a sign-in presenter by passing the view from the view provider to its constructor. It
 * then hands the new object to the members injector, which fills its remaining fields before the
 * instance is returned.
 */
package pro.jalverio.profitness.modules.signinscreen;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SignInScreenPresenter_Factory implements Factory<SignInScreenPresenter> {
  private final MembersInjector<SignInScreenPresenter> signInScreenPresenterMembersInjector;

  private final Provider<ISignInScreenView> viewProvider;

  public SignInScreenPresenter_Factory(
      MembersInjector<SignInScreenPresenter> signInScreenPresenterMembersInjector,
      Provider<ISignInScreenView> viewProvider) {
    this.signInScreenPresenterMembersInjector = signInScreenPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public SignInScreenPresenter get() {
    // Field injection runs only after the constructor returns, so the constructor sees those
    // fields still unset. Each get builds a fresh presenter and asks the view provider again; only
    // the DoubleCheck wrapper in the component limits this to one.
    return MembersInjectors.injectMembers(
        signInScreenPresenterMembersInjector, new SignInScreenPresenter(viewProvider.get()));
  }

  public static Factory<SignInScreenPresenter> create(
      MembersInjector<SignInScreenPresenter> signInScreenPresenterMembersInjector,
      Provider<ISignInScreenView> viewProvider) {
    return new SignInScreenPresenter_Factory(signInScreenPresenterMembersInjector, viewProvider);
  }
}
