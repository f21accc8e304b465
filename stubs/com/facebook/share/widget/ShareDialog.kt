/*
 * Plain stand-in for the Facebook client library's share dialog (com.facebook.share.widget), with
 * only what the app calls. Link content can always be shared; show() shares it at once: the content
 * is added to sharedContents (oldest first) and written to the Android log.
 */
package com.facebook.share.widget

import android.app.Activity
import android.util.Log
import com.facebook.share.model.ShareLinkContent

class ShareDialog(activity: Activity) {

    fun show(content: ShareLinkContent) {
        shared.add(content)
        Log.i("ShareDialog", "Shared on Facebook: ${content.contentTitle} / ${content.quote} / ${content.contentUrl}")
    }

    companion object {
        private val shared = mutableListOf<ShareLinkContent>()

        /** What was shared through the dialog so far. */
        val sharedContents: List<ShareLinkContent> get() = shared

        @JvmStatic
        fun canShow(contentType: Class<*>): Boolean = contentType == ShareLinkContent::class.java
    }
}
