/*
 * Pushes the smart tag list to its view, but skips the update while a pull-to-refresh is running,
 * so tags arriving then are not shown.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment
import com.torlanix.category.ui.SmartTag

class SmartTagListHandler(private val fragment: TagCategoryFragment)
    : (List<SmartTag>) -> Unit {
    override fun invoke(tags: List<SmartTag>) {
        if (!fragment.swipeRefreshLayout.isRefreshing) {
            fragment.smartTagView.value.setTags(tags, true)
        }
    }
}
