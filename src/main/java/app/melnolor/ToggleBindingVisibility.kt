/*
 * Observer for a loading flag. It shows the popup's loading view on true and sets it to GONE on
 * false, so it takes no layout space.
 */
package app.melnolor

import android.view.View
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup

class ToggleBindingVisibility(private val popup: MelnoLorOrderInfoPopup) : Function1<Boolean, Unit> {

    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            popup.binding.loadingView.visibility = View.VISIBLE
        } else {
            popup.binding.loadingView.visibility = View.GONE
        }
    }
}
