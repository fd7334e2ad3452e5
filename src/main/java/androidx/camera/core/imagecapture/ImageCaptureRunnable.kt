/*
 * Runs one of two tasks chosen by type. Type 0 passes a saved-image result to a static helper on
 * TakePictureRequest. Any other value sizes and loads a dialog's image, first dismissing the
 * dialog if it has lost its context. Otherwise the image view is fitted to the content width and
 * the view model's image ratio, capped so it leaves an 80 dp margin inside the parent height, and
 * the image is then loaded with argument as its tag.
 */
package androidx.camera.core.imagecapture

import androidx.camera.core.ImageCapture
import com.torlanix.callenix.CalleNix
import ui.DisplayUtils
import app.referee.link.CardImageLoader

/** Runnable shared by several tasks; [type] selects the task run on [target] and [argument]. */
class ImageCaptureRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> TakePictureRequest.b(
                target as TakePictureRequest,
                argument as ImageCapture.OutputFileResults
            )

            else -> {
                val poster = target as CalleNix
                val tag = argument as String
                if (poster.context == null) {
                    if (poster.isAdded) {
                        poster.dismissAllowingStateLoss()
                    }
                } else {
                    val layoutParams = poster.requireBinding().imageView.layoutParams
                    val width = poster.requireBinding().contentLayout.width
                    val widthValue = width.toDouble()
                    val scaledHeight = (poster.requireViewModel().imageRatio() * widthValue).toInt()
                    val height = poster.requireBinding().parentLayout.height
                    val margin = DisplayUtils.dpToPx(80.0f, poster.resources.displayMetrics)

                    // Keep room for the margin; shrink the image to the available height if needed.
                    if (scaledHeight + margin > height) {
                        // Example: ratio 1.5 and width 600 px give a height of 900. With a margin
                        // of 200 px and a parent height of 1000 px, 900 + 200 > 1000, so the
                        // height becomes 800 and the width 800 / 1.5 = 533.
                        layoutParams.height = height - margin
                        layoutParams.width =
                            (layoutParams.height / poster.requireViewModel().imageRatio()).toInt()
                    } else {
                        layoutParams.height = (poster.requireViewModel().imageRatio() * widthValue).toInt()
                        layoutParams.width = width
                    }

                    CardImageLoader.from(poster.context).load(poster.requireBinding().imageView, tag)
                }
            }
        }
    }
}
