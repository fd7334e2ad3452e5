package productfilter

/** A filter being edited: its keyword and price range, applied or cleared at once, and the brands it offers. */
interface FilterView {
    var keyword: String
    var minPrice: String
    var maxPrice: String
    val brands: List<Pair<String, String>>

    fun apply()

    fun clear()
}

/** A filter dialog: the filter its panel edits. */
interface FilterDialogContract {
    fun getFilterView(): FilterView
}
