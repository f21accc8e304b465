/*
 * Stand-in for EasyVideoPlayer's EasyVideoCallback (com.afollestad.easyvideoplayer): a small
 * working replacement written from this app's callers; the events EasyVideoPlayer reports.
 */
package com.afollestad.easyvideoplayer

import android.net.Uri

interface EasyVideoCallback {
    fun onStarted(videoPlayer: EasyVideoPlayer)
    fun onPaused(videoPlayer: EasyVideoPlayer)
    fun onPreparing(videoPlayer: EasyVideoPlayer)
    fun onPrepared(videoPlayer: EasyVideoPlayer)
    fun onBuffering(percent: Int)
    fun onError(videoPlayer: EasyVideoPlayer, error: Exception)
    fun onCompletion(videoPlayer: EasyVideoPlayer)
    /** Part of the interface the app implements; this player has no retry button, so never sent. */
    fun onRetry(videoPlayer: EasyVideoPlayer, uri: Uri)
    /** Part of the interface the app implements; this player has no submit button, so never sent. */
    fun onSubmit(videoPlayer: EasyVideoPlayer, uri: Uri)
    fun onClickVideoFrame(videoPlayer: EasyVideoPlayer?)
}
