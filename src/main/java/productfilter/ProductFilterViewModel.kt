package productfilter

import androidx.lifecycle.ViewModel

/** A filter dialog's state: the filter its panel edits, which apply and clear act on. */
class ProductFilterViewModel : ViewModel() {
    var filterView: FilterView? = null

    fun applyFilter() {
        filterView?.apply()
    }

    fun clearFilter() {
        filterView?.clear()
    }
}
