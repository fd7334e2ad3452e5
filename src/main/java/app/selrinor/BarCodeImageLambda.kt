/*
 * Handles the done event by requesting a bar code image sized from the hosting activity and member
 * settings; the result reaches the dialog through BarCodeImageCallback.
 */
package app.selrinor

import androidx.fragment.app.FragmentActivity
import barcodeimage.BarCodeImageLoader
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment
import memberhelper.MemberHelper

internal class BarCodeImageLambda(val fragment: SelriNorDialogFragment) : Function1<BarCodeEvent, Unit> {

    override fun invoke(event: BarCodeEvent) {
        // A null context or a host that is not a FragmentActivity makes the cast yield null, so
        // nothing is loaded and the progress bar stays as it is.
        val activity = fragment.context as? FragmentActivity ?: return
        val memberHelper = MemberHelper(fragment.context)
        val barCodeLoader = BarCodeImageLoader()
        val barCodeImageSize = BarCodeImageLoader.calculateSize(activity)
        // The single computed size is passed twice.
        barCodeLoader.load(
            BarCodeImageCallback(fragment),
            barCodeImageSize,
            barCodeImageSize,
            memberHelper.barCodeWidth(),
            memberHelper.barCodeHeight(),
            99
        )
    }
}
