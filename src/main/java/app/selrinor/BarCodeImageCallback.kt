/*
 * Receives the bar code image loader's result for the dialog: either outcome hides the progress
 * bar, and only a non-null bitmap replaces the image.
 */
package app.selrinor

import android.graphics.Bitmap
import android.view.View
import barcodeimage.BarCodeImageLoader
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment

internal class BarCodeImageCallback(
    private val fragment: SelriNorDialogFragment,
) : BarCodeImageLoader.Callback {

    override fun onSuccess(bitmap: Bitmap?) {
        fragment.progressBar.visibility = View.GONE
        // A null bitmap still counts as success, so the image view keeps whatever it showed
        // before.
        if (bitmap != null) {
            fragment.barCodeImage.setImageBitmap(bitmap)
        }
    }

    override fun onFailure() {
        fragment.progressBar.visibility = View.GONE
    }
}
