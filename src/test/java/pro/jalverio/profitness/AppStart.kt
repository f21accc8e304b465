package pro.jalverio.profitness

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The start command of the README (not one of the tests): does the host's part of starting the
 * app in Robolectric, with the backend replacement running, and prints what the screen shows.
 */
class AppStart : AppTestBase() {

    @Test
    fun start() {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(main, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        var activity = launch(Class.forName(launcher) as Class<Activity>, main.setClassName(app, launcher)).get()
        while (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            activity = launch(Class.forName(next.component!!.className) as Class<Activity>, next).get()
        }
        println("Screen: ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("  $it") }
    }
}
