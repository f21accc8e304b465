/*
 * Supplies application-level objects to the Dagger graph from the ProFitnessApplication passed to
 * its constructor. Building the module also starts DBFlow and opens its databases, so this happens
 * before any binding is requested.
 */
package pro.jalverio.profitness.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.jenzz.appstate.AppStateMonitor
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pro.jalverio.profitness.ProFitnessApplication
import pro.jalverio.profitness.common.players.FitabilitySoundPlayer

@Module
class AppModule(val application: ProFitnessApplication) {

    /**
     * Runs once per module instance, so creating a second AppModule would call FlowManager.init
     * again.
     */
    init {
        // Create database connection
        FlowManager.init(FlowConfig.Builder(application)
                .openDatabasesOnInit(true).build())
    }

    @Provides
    fun provideApplication(): Application {
        return application
    }

    @Provides
    fun provideContext(): Context {
        return application.applicationContext
    }

    @Provides
    @Singleton
    fun provideAppStateMonitor(): AppStateMonitor {
        val appStateMonitor = AppStateMonitor.create(application)
        appStateMonitor.start()
        return appStateMonitor
    }

    @Provides
    fun provideSoundPlayer(): FitabilitySoundPlayer {
        return FitabilitySoundPlayer(application)
    }

    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder().setLenient().create()
    }

    @Provides
    @Singleton
    fun provideBus(): Relay<Any> {
        return PublishRelay.create()
    }
}
