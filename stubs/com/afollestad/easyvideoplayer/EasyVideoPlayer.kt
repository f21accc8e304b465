/*
 * Stand-in for EasyVideoPlayer (com.afollestad.easyvideoplayer): a small working replacement
 * written from this app's callers. A FrameLayout holding a TextureView that shows a Uri played by
 * the platform's MediaPlayer, fitted to the view keeping its aspect ratio. It draws no controls.
 * The player is prepared as soon as a source is set; the picture joins once the surface exists.
 */
package com.afollestad.easyvideoplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout

class EasyVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    private val textureView = TextureView(context)
    private var surface: Surface? = null
    private var player: MediaPlayer? = null
    private var prepared = false
    private var callback: EasyVideoCallback? = null
    private var loop = false
    private var autoPlay = false
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setOnClickListener { callback?.onClickVideoFrame(this) }
    }

    fun setCallback(callback: EasyVideoCallback) {
        this.callback = callback
    }

    /** Replaces any current source and prepares the new one. */
    fun setSource(source: Uri) = prepare(source)

    fun setLoop(loop: Boolean) {
        this.loop = loop
        player?.isLooping = loop
    }

    /** Whether playback starts by itself once the source is prepared. */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /** This player shows no controls, so there is nothing to hide. */
    fun disableControls() = Unit

    /** Starts playback, or has it start once the source is prepared. */
    fun start() {
        val player = player
        if (player == null || !prepared) {
            autoPlay = true
            return
        }
        player.start()
        callback?.onStarted(this)
    }

    /** Pauses playback, or keeps a source still preparing from starting by itself. */
    fun pause() {
        val player = player
        if (player == null || !prepared) {
            autoPlay = false
            return
        }
        if (!player.isPlaying) return
        player.pause()
        callback?.onPaused(this)
    }

    private fun prepare(source: Uri) {
        releasePlayer()
        val player = MediaPlayer()
        this.player = player
        player.setOnPreparedListener {
            prepared = true
            callback?.onPrepared(this)
            if (autoPlay) start()
        }
        player.setOnCompletionListener { callback?.onCompletion(this) }
        player.setOnBufferingUpdateListener { _, percent -> callback?.onBuffering(percent) }
        player.setOnVideoSizeChangedListener { _, width, height ->
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
        player.setOnErrorListener { _, what, extra ->
            callback?.onError(this, Exception("MediaPlayer error $what ($extra) playing $source"))
            true
        }
        surface?.let { player.setSurface(it) }
        callback?.onPreparing(this)
        try {
            player.setDataSource(context, source)
            player.isLooping = loop
            player.prepareAsync()
        } catch (e: Exception) {
            callback?.onError(this, e)
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            val scale = minOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
            textureView.layoutParams.width = (videoWidth * scale).toInt()
            textureView.layoutParams.height = (videoHeight * scale).toInt()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        releasePlayer()
        super.onDetachedFromWindow()
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(texture)
        this.surface = surface
        player?.setSurface(surface)
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
