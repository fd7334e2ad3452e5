/*
 * Shows the dialog's progress bar while a posted loading state reports loading, and hides it
 * otherwise.
 */
package app.selrinor

import android.view.View
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment

internal class LoadingVisibilityLambda(
    private val fragment: SelriNorDialogFragment,
) : Function1<LoadingState, Unit> {
    override fun invoke(state: LoadingState) {
        if (state.isLoading) fragment.progressBar.visibility = View.VISIBLE
        else fragment.progressBar.visibility = View.GONE
    }
}
