/*
 * Maps a view-mode setting to the tag category mode of the same name (LARGE, GRID or LIST) and
 * applies it to the fragment.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment
import common.viewmode.ViewModeSetting
import product.brand.TagCategoryViewMode

class ViewModeHandler(private val fragment: TagCategoryFragment) :
    (ViewModeSetting?) -> Unit {
    override fun invoke(viewMode: ViewModeSetting?) {
        // A null setting matches no branch, so the fragment keeps its current mode.
        when (viewMode) {
            ViewModeSetting.LARGE ->
                fragment.setViewMode(TagCategoryViewMode.LARGE)
            ViewModeSetting.GRID ->
                fragment.setViewMode(TagCategoryViewMode.GRID)
            ViewModeSetting.LIST ->
                fragment.setViewMode(TagCategoryViewMode.LIST)
        }
    }
}
