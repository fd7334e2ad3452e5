/*
 * Opens the brand filter bottom sheet, built from the stored keyword, brand id and filter state,
 * on the activity's support fragment manager under the tag "filter".
 */
package app.productbrand.ui

import androidx.appcompat.app.AppCompatActivity
import brandstate.ProductBrandTabState
import com.torlanix.productbrand.category.ProductBrandFilterBottomSheetDialogFragment

class BrandFilterSheetLauncher(
    private val keyword: String,
    private val brandId: Int,
    private val filterState: ProductBrandTabState,
    private val activity: AppCompatActivity,
) : () -> Unit {
    override fun invoke() {
        ProductBrandFilterBottomSheetDialogFragment(keyword, brandId, filterState)
            .show(activity.supportFragmentManager, "filter")
    }
}
