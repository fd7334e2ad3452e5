package filterpanel

import android.content.Context
import productfilter.FilterView

/**
 * Edits a copy of [config]'s keyword; apply hands it to the config's target, clear applies no
 * keyword. [useFeatureFlag] is the filter tab's feature switch, kept with the filter it edits.
 */
class ProductFilterController(
    val context: Context,
    private val config: ProductFilterConfig,
    val useFeatureFlag: Boolean = false,
) : FilterView {
    override var keyword: String = config.keyword

    override fun apply() {
        config.onApply?.invoke(keyword.trim())
    }

    override fun clear() {
        keyword = ""
        apply()
    }
}
