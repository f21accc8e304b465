/*
 * Stand-in for Anko (org.jetbrains.anko, commons part): a small working replacement written from
 * this app's callers. Only the helpers the app calls: find, intentFor, startActivity (Context and
 * android.app.Fragment), toast, onClick, bundleOf, backgroundColor, enabled, contentView and
 * layoutInflater.
 */
package org.jetbrains.anko

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import java.io.Serializable
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById<View>(id) as T

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
        AnkoInternals.createIntent(this, T::class.java, params)

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(activity, T::class.java, params)

fun Context.toast(message: CharSequence): Toast =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(@StringRes message: Int): Toast =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener { l(it) }

/** Puts each value into the bundle under its own type; other types are refused. */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
    params.forEach { (key, value) ->
        when (value) {
            null -> putSerializable(key, null)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("Bundle value of $key has unsupported type ${value.javaClass.name}")
        }
    }
}

/** Reads back a plain colour background; any other background reads as 0. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var View.enabled: Boolean
    get() = isEnabled
    set(value) { isEnabled = value }

/** The view set with setContentView, or null before there is one. */
val Activity.contentView: View?
    get() = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)
