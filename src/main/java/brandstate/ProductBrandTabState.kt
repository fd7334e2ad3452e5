package brandstate

import androidx.compose.runtime.State
import filteroption.BrandFilterSelected
import filterpanel.ProductFilterConfig

/**
 * The brand page's filter tab: how many filters are picked, the filter the filter sheet opens
 * with (and applies to), and where a brand picked in it goes.
 */
class ProductBrandTabState(
    private val selectedFilterCount: State<Int>,
    private val config: () -> ProductFilterConfig = { ProductFilterConfig() },
    val useFeatureFlag: Boolean = false,
) {
    /** Where a brand picked in the filter goes; the page showing the tab sets it. */
    var callback: (BrandFilterSelected) -> Unit = {}

    fun count(): Int = selectedFilterCount.value

    fun filterConfig(): ProductFilterConfig = config()
}
