package pro.jalverio.profitness.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException

object BitmapUtils {

    /**
     * Returns null when the asset cannot be opened; the stream is not closed here.
     */
    fun bitmapFromAsset(context: Context, path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(context.assets.open(path))
        } catch (e: IOException) {
        }

        return bitmap
    }
}
