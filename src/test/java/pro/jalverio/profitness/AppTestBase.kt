package pro.jalverio.profitness

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendServer
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs each test as the app runs on a device: the application from the manifest, the backend
 * replacement from stubs/ behind the server setting, and the main looper driven by the test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    protected val app: ProFitnessApplication
        get() = RuntimeEnvironment.getApplication() as ProFitnessApplication

    protected val component get() = app.appComponent

    @Before
    fun startBackend() {
        BackendServer.start()
    }

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup()
        idle()
        return controller
    }

    /** Launches what the given activity started last, as the system would. */
    protected fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(type.name, intent?.component?.className)
        return launch(type, intent)
    }

    /** Runs a statement on the app's database file, as data stored before the app opens it. */
    protected fun execSql(sql: String) = SQLiteDatabase.openDatabase(app.getDatabasePath("profitness.db").path, null,
            SQLiteDatabase.OPEN_READWRITE).use { it.execSQL(sql) }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work (network, database) finish and its results reach the main thread. */
    protected fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(20)
        }
    }

    /** The texts of the visible views, as a person reads the screen. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun texts(activity: Activity) = texts(activity.window.decorView)
}
