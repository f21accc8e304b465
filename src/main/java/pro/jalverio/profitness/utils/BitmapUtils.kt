package pro.jalverio.profitness.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException

object BitmapUtils {

    /**
     * Returns null when the asset cannot be opened; the stream is closed after decoding.
     */
    fun bitmapFromAsset(context: Context, path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
        }

        return bitmap
    }
}
