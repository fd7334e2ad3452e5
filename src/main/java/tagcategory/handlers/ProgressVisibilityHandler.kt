/*
 * Routes loading state to the pull-to-refresh spinner while a pull refresh runs, and to the
 * progress bar otherwise.
 */
package tagcategory.handlers

import android.view.View
import com.torlanix.category.tagcategory.TagCategoryFragment

class ProgressVisibilityHandler(private val fragment: TagCategoryFragment) : (Boolean) -> Unit {
    override fun invoke(isShowProgress: Boolean) {
        if (fragment.swipeRefreshLayout.isRefreshing) {
            // A true value here leaves the running spinner alone, so the progress bar never shows
            // during a pull refresh.
            if (!isShowProgress) {
                fragment.swipeRefreshLayout.isRefreshing = false
            }
        } else {
            fragment.progressBar.value.visibility =
                if (isShowProgress) View.VISIBLE else View.GONE
        }
    }
}
