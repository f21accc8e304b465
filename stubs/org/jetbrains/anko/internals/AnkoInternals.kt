/*
 * Stand-in for Anko's org.jetbrains.anko.internals.AnkoInternals: a small working replacement
 * written from this app's callers (intents with extras, starting activities, item views added to
 * a container).
 */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import org.jetbrains.anko.bundleOf

object AnkoInternals {

    /** An explicit intent for [clazz] carrying [params] as extras of their own types. */
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
        return intent
    }

    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    /** [ctx] itself for theme 0, else [ctx] wrapped with [theme]. */
    fun wrapContextIfNeeded(ctx: Context, theme: Int): Context =
            if (theme != 0) ContextThemeWrapper(ctx, theme) else ctx

    fun getContext(view: View): Context = view.context

    fun addView(manager: ViewGroup, view: View) = manager.addView(view)
}
