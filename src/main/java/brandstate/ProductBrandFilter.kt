package brandstate

import androidx.compose.runtime.State

/** The brand page's category filter: the category picked (0: all) and where a new pick goes. */
interface ProductBrandFilter {
    val selectedCategoryId: State<Int>

    fun onCategorySelected(id: Int)
}
