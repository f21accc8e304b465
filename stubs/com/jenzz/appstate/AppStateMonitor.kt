/*
 * Stand-in for AppState's AppStateMonitor (com.jenzz.appstate): a small working replacement
 * written from this app's callers. After start() it follows the activities started since then:
 * when the last of them stops (not for a configuration change) the app entered the background,
 * and when one starts after that it entered the foreground again.
 */
package com.jenzz.appstate

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppStateMonitor private constructor(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private val listeners = mutableListOf<AppStateListener>()
    private val startedActivities = HashSet<Activity>()
    private var inBackground = false

    fun start() = application.registerActivityLifecycleCallbacks(this)

    fun addListener(listener: AppStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities.add(activity)
        if (inBackground) {
            inBackground = false
            listeners.toList().forEach { it.onAppDidEnterForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // An activity started before start() was never counted, so its stop says nothing.
        if (startedActivities.remove(activity) && startedActivities.isEmpty() && !activity.isChangingConfigurations) {
            inBackground = true
            listeners.toList().forEach { it.onAppDidEnterBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        fun create(application: Application) = AppStateMonitor(application)
    }
}
