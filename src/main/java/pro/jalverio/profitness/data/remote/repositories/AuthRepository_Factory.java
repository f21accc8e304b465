/*
 * Creates AuthRepository objects for Dagger in two steps. get builds the repository from the
 * AuthDataSource provider, then passes it to the members injector so its injected fields are
 * filled. The order is fixed because field injection needs an object that already exists.
 */
package pro.jalverio.profitness.data.remote.repositories;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import pro.jalverio.profitness.data.remote.datasource.AuthDataSource;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final MembersInjector<AuthRepository> authRepositoryMembersInjector;

  private final Provider<AuthDataSource> authDataSourceProvider;

  public AuthRepository_Factory(
      MembersInjector<AuthRepository> authRepositoryMembersInjector,
      Provider<AuthDataSource> authDataSourceProvider) {
    this.authRepositoryMembersInjector = authRepositoryMembersInjector;
    this.authDataSourceProvider = authDataSourceProvider;
  }

  @Override
  public AuthRepository get() {
    // MembersInjectors.injectMembers runs the injector on the new repository and returns that same
    // instance, so callers always receive it with its fields filled.
    return MembersInjectors.injectMembers(
        authRepositoryMembersInjector, new AuthRepository(authDataSourceProvider.get()));
  }

  public static Factory<AuthRepository> create(
      MembersInjector<AuthRepository> authRepositoryMembersInjector,
      Provider<AuthDataSource> authDataSourceProvider) {
    return new AuthRepository_Factory(authRepositoryMembersInjector, authDataSourceProvider);
  }
}
