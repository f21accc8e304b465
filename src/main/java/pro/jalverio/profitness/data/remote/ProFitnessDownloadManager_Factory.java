/*
 * Builds ProFitnessDownloadManager objects for Dagger from two providers, one for the file manager
 * and one for the OkHttp client, and resolves both only when get is called.
 */
package pro.jalverio.profitness.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pro.jalverio.profitness.common.ProFitnessFileManager;

public final class ProFitnessDownloadManager_Factory implements Factory<ProFitnessDownloadManager> {
  private final Provider<ProFitnessFileManager> fileManagerProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public ProFitnessDownloadManager_Factory(
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ProFitnessDownloadManager get() {
    // Both providers are asked again on every call, so sharing depends on how they were wrapped;
    // in DaggerAppComponent the client is cached while the file manager is new each time.
    return new ProFitnessDownloadManager(fileManagerProvider.get(), httpClientProvider.get());
  }

  public static Factory<ProFitnessDownloadManager> create(
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new ProFitnessDownloadManager_Factory(fileManagerProvider, httpClientProvider);
  }
}
