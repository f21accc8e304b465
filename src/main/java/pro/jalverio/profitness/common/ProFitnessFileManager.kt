/*
 * Handles files in app-private storage: videos kept in a "video" folder under the internal files
 * directory, and Base64 encoding of image files. Every video method goes through getVideoFilesDir,
 * which creates the folder on first use. Videos are streamed from an OkHttp response body to disk,
 * and can later be listed by name or resolved to file URIs.
 */
package pro.jalverio.profitness.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject
import okhttp3.ResponseBody
import okio.Okio

class ProFitnessFileManager @Inject constructor(private val context: Context) {

    private fun getVideoFilesDir(): File {
        val videoDir = File(context.filesDir, "video")
        if (!videoDir.exists()) videoDir.mkdir()
        return videoDir
    }

    fun downloadedVideosList(): List<String> = getVideoFilesDir().listFiles().map { it.name }

    fun decodeImageWithB64(imagePath: String): Single<String> {
        // Deferring means decoding happens on subscription, on the computation scheduler, with the
        // result delivered on the main thread.
        return Single.defer {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Re-encodes as JPEG at quality 100 whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
            return@defer Single.just(Base64.encodeToString(byteArray, Base64.DEFAULT))
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    fun saveVideoFromResponse(videoName: String, response: ResponseBody): Boolean {
        try {
            // use closes the sink even when writing throws, and an existing file with the same
            // name is overwritten.
            Okio.buffer(Okio.sink(File(getVideoFilesDir(), videoName))).use { it.writeAll(response.source()) }
        }
        catch (exc: Exception) { return false }
        return true
    }

    /**
     * Builds the URI whether or not the file exists yet.
     */
    fun getVideoUriWithName(videoName: String): Uri {
        val file = File(getVideoFilesDir(), videoName)
        return Uri.fromFile(file)
    }
}
