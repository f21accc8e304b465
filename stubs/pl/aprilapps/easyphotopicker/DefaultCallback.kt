/*
 * Stand-in for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker): a small working
 * replacement written from this app's callers. The picked files are required; errors and a
 * cancelled pick are ignored unless overridden.
 */
package pl.aprilapps.easyphotopicker

import java.io.File

abstract class DefaultCallback {
    abstract fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource, type: Int)

    open fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) = Unit

    open fun onCanceled(source: EasyImage.ImageSource, type: Int) = Unit
}
