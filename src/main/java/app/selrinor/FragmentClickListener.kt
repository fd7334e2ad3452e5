/*
 * Routes a click by mode to one of three fragments. Mode 0 closes the bar code dialog, mode 1
 * applies and tracks a brand filter choice, and any other mode opens the login route from the
 * back-in-stock screen. The fragment must match its mode's type, or the cast throws
 * ClassCastException.
 */
package app.selrinor

import android.view.View
import androidx.fragment.app.Fragment
import com.torlanix.brivanor.barcode.membarcode.SelriNorDialogFragment
import com.torlanix.productbrand.category.ProductBrandFilterBottomSheetDialogFragment
import com.torlanix.trace.backinstock.BackInStockFragment
import filteroption.BrandFilterSelected
import localeconfig.LocaleConfig
import app.route.destinations.RouteBuilders
import tracking.TrackingManager

internal class FragmentClickListener(
    private val fragment: Fragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val dialog = fragment as SelriNorDialogFragment
                dialog.dismiss()
                // The listener is told only after dismissal, whereas the cancel path confirms
                // before it dismisses.
                dialog.listener?.onDismiss()
            }
            1 -> {
                val brandFilter = fragment as ProductBrandFilterBottomSheetDialogFragment
                brandFilter.dismiss()
                val event = brandFilter.filterValue?.type

                // Only a BrandFilterSelected value fires the callback and tracking; a null filter
                // or any other type just closes the sheet.
                if (event is BrandFilterSelected) {
                    brandFilter.brandFilterInfo.callback.invoke(event)

                    val gaTracker = TrackingManager.getInstance()
                    gaTracker.trackBrandSelect(
                        event.first.toString(),
                        event.second.toString(),
                        event.min.toDoubleOrNull(),
                        event.max.toDoubleOrNull(),
                        brandFilter.brandPosition.toString(),
                        LocaleConfig(brandFilter.requireContext()).locale,
                        null
                    )
                }
            }
            else -> {
                val backInStock = fragment as BackInStockFragment
                RouteBuilders.loginMainRoute().navigate(backInStock.requireActivity(), null)
            }
        }
    }
}
