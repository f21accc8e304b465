/*
 * Glide loaders that scale an image to fit inside an ImageView, keeping its aspect ratio; one
 * takes a string path parsed as a Uri, the other takes a Uri.
 */
package pro.jalverio.profitness.extensions

import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide

fun ImageView.loadImageFromUriWith(path: String) {
    Glide.with(context)
            .load(Uri.parse(path))
            .fitCenter()
            .into(this)
}

fun ImageView.loadImageFromUri(uri: Uri) {
    Glide.with(context)
            .load(uri)
            .fitCenter()
            .into(this)
}
