/*
 * Builds the network stack: an OkHttpClient with logging, ProFitnessInterceptor and an optional
 * SSL socket factory, then a Retrofit instance over that client using the shared Gson and RxJava 2
 * adapters, then the AuthDataSource created from it. Every binding is @Singleton, so all requests
 * share one client, one interceptor and one Retrofit.
 */
package pro.jalverio.profitness.di.modules

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.remote.ProFitnessInterceptor
import pro.jalverio.profitness.data.remote.ProFitnessSslSocketFactory
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideDefaultHTTPClient(proFitnessInterceptor: ProFitnessInterceptor,
                                 sslSocketFactory: SSLSocketFactory?): OkHttpClient {

        // Request bodies carry passwords and tokens, so only request lines and status codes are logged
        val httpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

        // Application interceptors run in the order they are added, so the logger sees each
        // request before ProFitnessInterceptor alters it. Connect and read each give up after 15
        // seconds.
        return OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(proFitnessInterceptor)
                .followRedirects(true)
                // A null factory leaves the platform's default in place.
                .apply { if (sslSocketFactory != null) sslSocketFactory(sslSocketFactory) }
                .build()
    }

    @Provides
    @Singleton
    fun provideProFitnessInterceptor(context: Context, activeSession: ActiveSession): ProFitnessInterceptor {
        return ProFitnessInterceptor(context, activeSession)
    }

    @Provides
    @Singleton
    fun providesDefaultRetrofitAdapter(client: OkHttpClient, gson: Gson): Retrofit {
        // The base URL can be overridden with the profitness.server system property. Retrofit
        // requires it to end with a slash so that relative endpoint paths resolve under it.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("profitness.server", "https://backend.example/api/index.php/v1/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    @Provides
    @Singleton
    fun providesAuthDataSource(retrofit: Retrofit): AuthDataSource {
        // Retrofit turns the AuthDataSource interface into an implementation whose calls go
        // through the client above.
        return retrofit.create(AuthDataSource::class.java)
    }

    @Provides
    @Singleton
    fun provideProFitnessSslSocketFactory(context: Context): SSLSocketFactory? {
        return ProFitnessSslSocketFactory(context).invoke()
    }

}
