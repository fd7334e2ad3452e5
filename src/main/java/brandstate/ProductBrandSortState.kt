package brandstate

import androidx.compose.runtime.State
import ordering.ProductBrandHeaderInfo
import sorting.SortMode

/** The brand page's order: the header showing the current one and where a new pick goes. */
interface ProductBrandSortState {
    val headerInfo: State<ProductBrandHeaderInfo>

    fun onSelect(sortMode: SortMode)
}
