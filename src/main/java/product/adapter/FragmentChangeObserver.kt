/*
 * Handles an observed change for one of two screens, chosen by type. For the product first screen,
 * it finds the SectionItem row in the adapter and uses the view model's current section data: it
 * either drops the row, or refreshes it and reports the data to analytics. For the staff board
 * detail, it shows or hides the progress bar from a Boolean value.
 */
package product.adapter

import android.view.View
import androidx.lifecycle.Observer
import advertising.AnalyticsHolder
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.product.ItemRenderer
import com.torlanix.product.firstscreen.ProductFirstScreenFragment
import com.torlanix.staffboarddetail.IxroRixDetailFragment
import productsection.SectionItem

class FragmentChangeObserver(
    private val fragment: ActionBarFragment,
    private val type: Int
) : Observer<Any> {
    override fun onChanged(t: Any) {
        // type 0 observes the product first screen, any other type the staff board detail
        when (type) {
            0 -> {
                // Both casts throw ClassCastException when the type does not match the fragment or
                // value; type 0 needs a ProductFirstScreenFragment and an ItemRenderer value.
                val productFirstScreenFragment = fragment as ProductFirstScreenFragment
                val itemRenderer = t as ItemRenderer
                val categoryIndex: Int =
                    productFirstScreenFragment.adapter.findPositionOf(SectionItem::class.java)
                // A result of -1 means there is no SectionItem row, and the change is ignored.
                if (categoryIndex != -1) {
                    when (val item = productFirstScreenFragment.adapter.itemDelegate.items[categoryIndex]) {
                        is SectionItem -> {
                            // With no products the row is removed. For example, five rows with the
                            // section at index 2 become four, and the adapter is told about index
                            // 2 only after the list has changed, so positions stay consistent.
                            if (productFirstScreenFragment.viewModel.state.sectionData.products.isEmpty()) {
                                productFirstScreenFragment.adapter.itemDelegate.items.removeAt(categoryIndex)
                                productFirstScreenFragment.adapter.notifyItemRemoved(categoryIndex)
                            } else {
                                item.isLoading = false
                                item.sectionData =
                                    productFirstScreenFragment.viewModel.state.sectionData
                                // The helper is updated before notifyItemChanged, so it runs
                                // before the row is rebound.
                                productFirstScreenFragment.sectionHelper.update()
                                productFirstScreenFragment.adapter.notifyItemChanged(categoryIndex)
                                AnalyticsHolder.getInstance().trackSectionData(
                                    productFirstScreenFragment.viewModel.state.sectionData
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val ixroRixDetailFragment = fragment as IxroRixDetailFragment
                // Any non-zero type expects a Boolean: true shows the progress bar, and false
                // hides it with GONE so it takes no layout space.
                val bool: Boolean = t as Boolean
                if (bool) {
                    ixroRixDetailFragment.progressBar.visibility = View.VISIBLE
                } else {
                    ixroRixDetailFragment.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
