/*
 * Plain stand-in for the Facebook client library's link share content (com.facebook.share.model),
 * with only what the app calls: a title, a quote and a URL, built with its Builder.
 */
package com.facebook.share.model

import android.net.Uri

class ShareLinkContent private constructor(val contentTitle: String?, val quote: String?, val contentUrl: Uri?) {

    class Builder {
        private var contentTitle: String? = null
        private var quote: String? = null
        private var contentUrl: Uri? = null

        fun setContentTitle(contentTitle: String?): Builder = apply { this.contentTitle = contentTitle }

        fun setQuote(quote: String?): Builder = apply { this.quote = quote }

        fun setContentUrl(contentUrl: Uri?): Builder = apply { this.contentUrl = contentUrl }

        fun build(): ShareLinkContent = ShareLinkContent(contentTitle, quote, contentUrl)
    }
}
