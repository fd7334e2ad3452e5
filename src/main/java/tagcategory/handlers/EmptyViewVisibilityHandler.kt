/*
 * Shows the empty view and hides the content view when the signal is true, and hides the empty
 * view while showing content when it is false.
 */
package tagcategory.handlers

import android.view.View
import com.torlanix.category.tagcategory.TagCategoryFragment

class EmptyViewVisibilityHandler(private val fragment: TagCategoryFragment) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        if (isEmpty) {
            fragment.emptyView.value.visibility = View.VISIBLE
            fragment.contentView.visibility = View.GONE
        } else {
            fragment.emptyView.value.hide()
            fragment.contentView.visibility = View.VISIBLE
        }
    }
}
