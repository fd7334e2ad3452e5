package brandstate

import androidx.compose.runtime.State

/** The brand page's filter tab: how many filters are picked. */
class ProductBrandTabState(private val selectedFilterCount: State<Int>) {
    fun count(): Int = selectedFilterCount.value
}
