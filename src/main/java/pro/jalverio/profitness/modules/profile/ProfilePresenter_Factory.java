/*
 * Creates a ProfilePresenter from the view provider, then runs the members injector on it so its
 * injected fields are filled before it is returned. Every get yields a new presenter;
 * DaggerProfileComponent wraps this factory in DoubleCheck to share one.
 */
package pro.jalverio.profitness.modules.profile;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private final Provider<IProfileView> viewProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<IProfileView> viewProvider) {
    this.profilePresenterMembersInjector = profilePresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Fields are injected only after the constructor returns, so the constructor can rely on the
    // view alone.
    return MembersInjectors.injectMembers(
        profilePresenterMembersInjector, new ProfilePresenter(viewProvider.get()));
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<IProfileView> viewProvider) {
    return new ProfilePresenter_Factory(profilePresenterMembersInjector, viewProvider);
  }
}
