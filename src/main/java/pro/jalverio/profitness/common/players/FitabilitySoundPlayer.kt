/*
 * Plays bundled audio resources one at a time through a single reused MediaPlayer; each call stops
 * and resets the previous sound, and release must come last.
 */
package pro.jalverio.profitness.common.players

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

class FitabilitySoundPlayer(context: Context) {

    private val applicationContext = context.applicationContext
    private val mediaPlayer = MediaPlayer()

    fun playAudioResource(resId: Int) {
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.setDataSource(
            applicationContext,
            Uri.parse("android.resource://${applicationContext.packageName}/$resId")
        )
        // Preparation is asynchronous, so playback begins in the prepared listener.
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener { mediaPlayer -> mediaPlayer.start() }
    }

    fun release() {
        mediaPlayer.release()
    }
}
