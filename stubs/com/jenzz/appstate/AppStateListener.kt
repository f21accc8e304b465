/*
 * Stand-in for AppState's AppStateListener (com.jenzz.appstate): a small working replacement
 * written from this app's callers; what AppStateMonitor reports.
 */
package com.jenzz.appstate

interface AppStateListener {
    fun onAppDidEnterForeground()
    fun onAppDidEnterBackground()
}
