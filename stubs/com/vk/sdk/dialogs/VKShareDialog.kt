/*
 * Plain stand-in for the VK client library's share dialog (com.vk.sdk.dialogs), with only what the
 * app calls. show() posts the text and link to the wall of the current VKAccessToken's user at once:
 * the post is added to VKShareDialog.posts (oldest first), written to the Android log, and the
 * listener hears onVkShareComplete with the post's id; without a current token it hears
 * onVkShareError.
 */
package com.vk.sdk.dialogs

import android.app.FragmentManager
import android.util.Log
import com.vk.sdk.VKAccessToken
import com.vk.sdk.api.VKError

class VKShareDialog {

    interface VKShareDialogListener {
        fun onVkShareComplete(postId: Int)
        fun onVkShareCancel()
        fun onVkShareError(error: VKError)
    }

    /** A wall post made through the dialog. */
    class Post(val postId: Int, val userId: String, val text: CharSequence?, val linkTitle: String?, val linkUrl: String?)

    companion object {
        internal val wall = mutableListOf<Post>()

        /** What was shared through the dialog so far. */
        val posts: List<Post> get() = wall
    }
}

class VKShareDialogBuilder {
    private var text: CharSequence? = null
    private var linkTitle: String? = null
    private var linkUrl: String? = null
    private var listener: VKShareDialog.VKShareDialogListener? = null

    fun setText(text: CharSequence): VKShareDialogBuilder = apply { this.text = text }

    fun setAttachmentLink(linkTitle: String, linkUrl: String): VKShareDialogBuilder = apply {
        this.linkTitle = linkTitle
        this.linkUrl = linkUrl
    }

    fun setShareDialogListener(listener: VKShareDialog.VKShareDialogListener): VKShareDialogBuilder = apply { this.listener = listener }

    fun show(manager: FragmentManager, tag: String?) {
        val token = VKAccessToken.currentToken()
        if (token == null) {
            listener?.onVkShareError(VKError(VKError.VK_API_ERROR).apply { errorMessage = "User authorization failed: no access_token passed." })
            return
        }
        val post = VKShareDialog.Post(VKShareDialog.wall.size + 1, token.userId, text, linkTitle, linkUrl)
        VKShareDialog.wall.add(post)
        Log.i("VKShareDialog", "Posted on VK wall of ${post.userId} as ${post.postId}: $text / $linkTitle / $linkUrl")
        listener?.onVkShareComplete(post.postId)
    }
}
