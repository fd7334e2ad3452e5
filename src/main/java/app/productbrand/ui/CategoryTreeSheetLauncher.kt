/*
 * Opens the category tree bottom sheet. Each call creates a new fragment and attaches a listener
 * that sends the chosen item to the selection callback and its id to the filter. It then fills the
 * fragment's arguments and shows it under the tag "CategoryTree".
 */
package app.productbrand.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.main.R
import brandstate.ProductBrandFilter
import categorytree.CategoryTreeItem
import com.torlanix.categorytree.CategoryTreeBottomSheetDialogFragment

class CategoryTreeSheetLauncher(
    private val activity: AppCompatActivity,
    private val onSelect: (CategoryTreeItem) -> Unit,
    private val callbacks: ProductBrandFilter,
) : () -> Unit {
    override fun invoke() {
        val fragment = CategoryTreeBottomSheetDialogFragment()
        fragment.listener = CategoryTreeItemClickListener(onSelect, callbacks)

        val args = Bundle().apply {
            // The selected id is read from the filter when the sheet opens, so it reflects the
            // latest selection.
            putInt("key.category.tree.selected.id", callbacks.selectedCategoryId.value)
            putString("key.category.tree.title", activity.getString(R.string.sale_category_title))
        }
        fragment.arguments = args

        fragment.show(activity.supportFragmentManager, "CategoryTree")
    }
}
