/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker): a small working replacement written from
 * this app's callers. openCamera and openGallery start the camera or gallery for a result from an
 * android.app.Fragment; handleActivityResult copies the image into a file in the cache dir and
 * hands it to the callback. The camera writes into a new MediaStore image (no file provider is
 * needed; the app holds WRITE_EXTERNAL_STORAGE before it opens the picker), which is removed once
 * copied. The pending camera image and the caller's type are kept in preferences, so a result
 * still arrives after the activity was recreated.
 */
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.app.Fragment
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException

object EasyImage {

    enum class ImageSource { GALLERY, CAMERA_IMAGE }

    private const val REQ_CAMERA = 0x3451
    private const val REQ_GALLERY = 0x3452
    private const val KEY_TYPE = "type"
    private const val KEY_CAMERA_URI = "cameraUri"

    fun openCamera(fragment: Fragment, type: Int) {
        val activity = fragment.activity
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        val output = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        prefs(activity).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_URI, output?.toString()).apply()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQ_CAMERA)
    }

    fun openGallery(fragment: Fragment, type: Int) {
        prefs(fragment.activity).edit().putInt(KEY_TYPE, type).apply()
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(intent, REQ_GALLERY)
    }

    /** Results of other requests are left alone. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: DefaultCallback) {
        val source = when (requestCode) {
            REQ_CAMERA -> ImageSource.CAMERA_IMAGE
            REQ_GALLERY -> ImageSource.GALLERY
            else -> return
        }
        val prefs = prefs(activity)
        val type = prefs.getInt(KEY_TYPE, 0)
        val cameraUri = prefs.getString(KEY_CAMERA_URI, null)?.let { Uri.parse(it) }
        val uri = if (source == ImageSource.CAMERA_IMAGE) cameraUri else data?.data
        try {
            when {
                resultCode != Activity.RESULT_OK -> callbacks.onCanceled(source, type)
                uri == null -> callbacks.onImagePickerError(IOException("No image was returned"), source, type)
                else -> callbacks.onImagesPicked(listOf(copyToCache(activity, uri)), source, type)
            }
        } catch (e: IOException) {
            callbacks.onImagePickerError(e, source, type)
        } finally {
            if (source == ImageSource.CAMERA_IMAGE) {
                cameraUri?.let { activity.contentResolver.delete(it, null, null) }
                prefs.edit().remove(KEY_CAMERA_URI).apply()
            }
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "jpg"
        val file = File(context.cacheDir, "EasyImage_${System.currentTimeMillis()}.$extension")
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file
    }

    private fun prefs(context: Context) = context.getSharedPreferences("EasyImage", Context.MODE_PRIVATE)
}
