package productfilter

import androidx.lifecycle.ViewModel
import filteroption.FilterValue

/** A filter dialog's state: the filter its panel edits, which apply and clear act on, and the option picked in it. */
class ProductFilterViewModel : ViewModel() {
    var filterView: FilterView? = null
    var filterValue: FilterValue? = null

    fun applyFilter() {
        filterView?.apply()
    }

    fun clearFilter() {
        filterView?.clear()
    }
}
