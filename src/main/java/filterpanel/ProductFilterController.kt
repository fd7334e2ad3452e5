package filterpanel

import android.content.Context
import productfilter.FilterView

/**
 * Edits a copy of [config]'s keyword and price range; apply hands them to the config's target,
 * clear applies none. [useFeatureFlag] is the filter tab's feature switch, kept with the filter it
 * edits.
 */
class ProductFilterController(
    val context: Context,
    private val config: ProductFilterConfig,
    val useFeatureFlag: Boolean = false,
) : FilterView {
    override var keyword: String = config.keyword
    override var minPrice: String = config.minPrice
    override var maxPrice: String = config.maxPrice
    override val brands: List<Pair<String, String>> get() = config.brands

    override fun apply() {
        config.onApply?.invoke(config.copy(keyword = keyword.trim(), minPrice = minPrice.trim(), maxPrice = maxPrice.trim()))
    }

    override fun clear() {
        keyword = ""
        minPrice = ""
        maxPrice = ""
        apply()
    }
}
