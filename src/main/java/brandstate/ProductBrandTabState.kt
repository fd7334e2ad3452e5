package brandstate

import androidx.compose.runtime.State
import filterpanel.ProductFilterConfig

/**
 * The brand page's filter tab: how many filters are picked, and the filter the filter sheet opens
 * with (and applies to).
 */
class ProductBrandTabState(
    private val selectedFilterCount: State<Int>,
    private val config: () -> ProductFilterConfig = { ProductFilterConfig() },
    val useFeatureFlag: Boolean = false,
) {
    fun count(): Int = selectedFilterCount.value

    fun filterConfig(): ProductFilterConfig = config()
}
