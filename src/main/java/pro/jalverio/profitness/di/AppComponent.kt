/*
 * Declares the Dagger graph built from AppModule and NetworkModule. Each provide method hands one
 * binding to whoever holds the component, and inject fills the @Inject members of a
 * BillingActivity. Because the component is @Singleton, bindings marked @Singleton in the modules
 * are created once per component instance. Unscoped ones, such as the sound player, are built anew
 * on each call.
 */
package pro.jalverio.profitness.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.jakewharton.rxrelay2.Relay
import com.jenzz.appstate.AppStateMonitor
import dagger.Component
import javax.inject.Singleton
import pro.jalverio.profitness.common.ProFitnessFileManager
import pro.jalverio.profitness.common.players.FitabilitySoundPlayer
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource
import pro.jalverio.profitness.di.modules.AppModule
import pro.jalverio.profitness.di.modules.NetworkModule
import pro.jalverio.profitness.modules.billingscreen.BillingActivity
import pro.jalverio.profitness.wrappers.AnalyticsManager
import pro.jalverio.profitness.wrappers.PreferenceWrapper

@Component(modules = [AppModule::class, NetworkModule::class])
@Singleton
interface AppComponent {

    fun provideActiveSession(): ActiveSession

    fun provideAnalyticsManager(): AnalyticsManager

    /**
     * Returns the shared PublishRelay used as the app-wide event bus.
     */
    fun provideEventBus(): Relay<Any>

    fun provideApplication(): Application

    fun providePreferenceWrapper(): PreferenceWrapper

    fun provideContext(): Context

    fun provideGson(): Gson

    fun provideSoundPlayer(): FitabilitySoundPlayer

    fun provideProFitnessFileManager(): ProFitnessFileManager

    fun provideAppStateMonitor(): AppStateMonitor

    fun provideProFitnessDownloadManager(): ProFitnessDownloadManager

    fun provideAuthDataSource(): AuthDataSource

    fun inject(billingActivity: BillingActivity)

}
