/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): a small working replacement written
 * from this app's callers. request(permission) emits true at once when the permission is already
 * granted; otherwise a headless fragment asks the user through the activity and emits the answer.
 */
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class RxPermissions(private val activity: Activity) {

    fun request(permission: String): Observable<Boolean> = Observable.create { emitter ->
        when {
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> {
                emitter.onNext(true)
                emitter.onComplete()
            }
            // Before Android 6 permissions are granted at install time only, so there is nobody to ask.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                emitter.onNext(false)
                emitter.onComplete()
            }
            else -> {
                val fragment = RxPermissionsFragment()
                fragment.permission = permission
                fragment.emitter = emitter
                activity.fragmentManager.beginTransaction().add(fragment, TAG).commit()
            }
        }
    }

    /** Asks for one permission when added, reports the answer and removes itself. */
    class RxPermissionsFragment : Fragment() {
        internal var permission: String? = null
        internal var emitter: ObservableEmitter<Boolean>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment restored after recreation has no one waiting for its answer.
            val permission = permission
            if (permission == null) {
                fragmentManager.beginTransaction().remove(this).commit()
            } else {
                requestPermissions(arrayOf(permission), REQUEST_CODE)
            }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            emitter?.onNext(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            emitter?.onComplete()
            fragmentManager.beginTransaction().remove(this).commit()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
