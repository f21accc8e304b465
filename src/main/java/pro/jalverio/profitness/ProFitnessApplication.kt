package pro.jalverio.profitness

import android.app.Application
import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.DaggerAppComponent
import pro.jalverio.profitness.di.modules.AppModule

/**
 * Builds the application-wide Dagger graph once at start; screens reach it through appComponent.
 */
class ProFitnessApplication : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
    }

    companion object {
        /** For code that has no context at hand, such as Throwable.parsedMessage. */
        lateinit var instance: ProFitnessApplication
    }
}
