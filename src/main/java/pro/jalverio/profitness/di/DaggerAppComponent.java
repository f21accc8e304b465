/*
 * Wires the application's object graph for Dagger. The Builder collects AppModule and
 * NetworkModule, the constructor runs initialize once to chain the providers, and the accessor
 * methods and inject then pull objects from that chain. Providers wrapped in DoubleCheck create
 * their object on first get and reuse it for the life of this component, while unwrapped ones call
 * their factory again on every get. Data flows from Context and the active session into the
 * interceptor and SSL socket factory, then into the shared OkHttpClient, and from there into
 * Retrofit and the AuthDataSource.
 */
package pro.jalverio.profitness.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jakewharton.rxrelay2.Relay;
import com.jenzz.appstate.AppStateMonitor;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.common.ProFitnessFileManager_Factory;
import pro.jalverio.profitness.common.players.FitabilitySoundPlayer;
import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.ActiveSession_Factory;
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager;
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager_Factory;
import pro.jalverio.profitness.data.remote.ProFitnessInterceptor;
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource;
import pro.jalverio.profitness.di.modules.AppModule;
import pro.jalverio.profitness.di.modules.AppModule_ProvideAppStateMonitorFactory;
import pro.jalverio.profitness.di.modules.AppModule_ProvideApplicationFactory;
import pro.jalverio.profitness.di.modules.AppModule_ProvideBusFactory;
import pro.jalverio.profitness.di.modules.AppModule_ProvideContextFactory;
import pro.jalverio.profitness.di.modules.AppModule_ProvideGsonFactory;
import pro.jalverio.profitness.di.modules.AppModule_ProvideSharedPreferencesFactory;
import pro.jalverio.profitness.di.modules.AppModule_ProvideSoundPlayerFactory;
import pro.jalverio.profitness.di.modules.NetworkModule;
import pro.jalverio.profitness.di.modules.NetworkModule_ProvideDefaultHTTPClientFactory;
import pro.jalverio.profitness.di.modules.NetworkModule_ProvideProFitnessInterceptorFactory;
import pro.jalverio.profitness.di.modules.NetworkModule_ProvideProFitnessSslSocketFactoryFactory;
import pro.jalverio.profitness.di.modules.NetworkModule_ProvidesAuthDataSourceFactory;
import pro.jalverio.profitness.di.modules.NetworkModule_ProvidesDefaultRetrofitAdapterFactory;
import pro.jalverio.profitness.modules.billingscreen.BillingActivity;
import pro.jalverio.profitness.modules.billingscreen.BillingActivity_MembersInjector;
import pro.jalverio.profitness.wrappers.AnalyticsManager;
import pro.jalverio.profitness.wrappers.AnalyticsManager_Factory;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;
import pro.jalverio.profitness.wrappers.PreferenceWrapper_Factory;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<FitabilitySoundPlayer> provideSoundPlayerProvider;

  private Provider<AppStateMonitor> provideAppStateMonitorProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<PreferenceWrapper> preferenceWrapperProvider;

  private Provider<ActiveSession> activeSessionProvider;

  private Provider<Relay<Object>> provideBusProvider;

  private Provider<ProFitnessFileManager> proFitnessFileManagerProvider;

  private Provider<ProFitnessInterceptor> provideProFitnessInterceptorProvider;

  private Provider<SSLSocketFactory> provideProFitnessSslSocketFactoryProvider;

  private Provider<OkHttpClient> provideDefaultHTTPClientProvider;

  private Provider<ProFitnessDownloadManager> proFitnessDownloadManagerProvider;

  private Provider<Retrofit> providesDefaultRetrofitAdapterProvider;

  private Provider<AuthDataSource> providesAuthDataSourceProvider;

  /**
   * Fills BillingActivity's fields from the session, bus and analytics providers each time inject
   * is called.
   */
  private MembersInjector<BillingActivity> billingActivityMembersInjector;

  /**
   * Private, so a component only comes from Builder.build, which has already checked that
   * appModule is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later line passes it on, or that
   * factory would store a null provider and fail on its first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideApplicationProvider =
        AppModule_ProvideApplicationFactory.create(builder.appModule);
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
    this.provideSoundPlayerProvider =
        AppModule_ProvideSoundPlayerFactory.create(builder.appModule);
    // DoubleCheck turns the app state monitor into a lazily created single instance per component.
    this.provideAppStateMonitorProvider =
        DoubleCheck.provider(AppModule_ProvideAppStateMonitorFactory.create(builder.appModule));
    this.provideSharedPreferencesProvider =
        AppModule_ProvideSharedPreferencesFactory.create(builder.appModule);
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    // Not wrapped, so each get makes a new PreferenceWrapper, though all of them share the one
    // cached Gson.
    this.preferenceWrapperProvider =
        PreferenceWrapper_Factory.create(provideSharedPreferencesProvider, provideGsonProvider);
    // ActiveSession is cached, so the interceptor and BillingActivity share the same session
    // object.
    this.activeSessionProvider =
        DoubleCheck.provider(ActiveSession_Factory.create(preferenceWrapperProvider));
    this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(builder.appModule));
    this.proFitnessFileManagerProvider =
        ProFitnessFileManager_Factory.create(provideContextProvider);
    // The interceptor reads the shared ActiveSession; it and the SSL socket factory are both
    // cached before the client is built from them.
    this.provideProFitnessInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvideProFitnessInterceptorFactory.create(builder.networkModule, provideContextProvider, activeSessionProvider));
    this.provideProFitnessSslSocketFactoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideProFitnessSslSocketFactoryFactory.create(builder.networkModule, provideContextProvider));
    // One OkHttpClient per component, reused by the download manager and by the Retrofit adapter.
    this.provideDefaultHTTPClientProvider =
        DoubleCheck.provider(NetworkModule_ProvideDefaultHTTPClientFactory.create(builder.networkModule, provideProFitnessInterceptorProvider, provideProFitnessSslSocketFactoryProvider));
    // Not cached: each download manager gets a new file manager but the shared client.
    this.proFitnessDownloadManagerProvider =
        ProFitnessDownloadManager_Factory.create(proFitnessFileManagerProvider, provideDefaultHTTPClientProvider);
    // Retrofit combines the shared client with the cached Gson, and the AuthDataSource built from
    // it is cached as well.
    this.providesDefaultRetrofitAdapterProvider =
        DoubleCheck.provider(NetworkModule_ProvidesDefaultRetrofitAdapterFactory.create(builder.networkModule, provideDefaultHTTPClientProvider, provideGsonProvider));
    this.providesAuthDataSourceProvider =
        DoubleCheck.provider(NetworkModule_ProvidesAuthDataSourceFactory.create(builder.networkModule, providesDefaultRetrofitAdapterProvider));
    this.billingActivityMembersInjector =
        BillingActivity_MembersInjector.create(activeSessionProvider, provideBusProvider, AnalyticsManager_Factory.create());
  }

  @Override
  public Application provideApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context provideContext() {
    return provideContextProvider.get();
  }

  @Override
  public FitabilitySoundPlayer provideSoundPlayer() {
    return provideSoundPlayerProvider.get();
  }

  @Override
  public AppStateMonitor provideAppStateMonitor() {
    return provideAppStateMonitorProvider.get();
  }

  @Override
  public PreferenceWrapper providePreferenceWrapper() {
    // Builds a new wrapper on each call, the same way preferenceWrapperProvider does, reusing the
    // cached Gson.
    return new PreferenceWrapper(provideSharedPreferencesProvider.get(), provideGsonProvider.get());
  }

  @Override
  public ActiveSession provideActiveSession() {
    return activeSessionProvider.get();
  }

  @Override
  public Gson provideGson() {
    return provideGsonProvider.get();
  }

  @Override
  public Relay<Object> provideEventBus() {
    return provideBusProvider.get();
  }

  @Override
  public ProFitnessFileManager provideProFitnessFileManager() {
    // A new file manager on every call, just as proFitnessFileManagerProvider gives.
    return new ProFitnessFileManager(provideContextProvider.get());
  }

  @Override
  public ProFitnessDownloadManager provideProFitnessDownloadManager() {
    // Both the download manager and its file manager are new on each call; only the HTTP client is
    // the cached one.
    return new ProFitnessDownloadManager(new ProFitnessFileManager(provideContextProvider.get()), provideDefaultHTTPClientProvider.get());
  }

  @Override
  public AnalyticsManager provideAnalyticsManager() {
    return new AnalyticsManager();
  }

  @Override
  public AuthDataSource provideAuthDataSource() {
    return providesAuthDataSourceProvider.get();
  }

  @Override
  public void inject(BillingActivity activity) {
    // The activity already exists when this runs, so its fields are filled in place rather than
    // through a constructor.
    billingActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects modules before build; appModule is required, while networkModule falls back to a
   * default instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule has no default, so build fails fast with an IllegalStateException that names the
      // missing class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        // A NetworkModule built with its no-argument constructor is used when the caller supplied
        // none.
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull rejects null at once, so a null module fails here rather than reaching the
      // checks in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
