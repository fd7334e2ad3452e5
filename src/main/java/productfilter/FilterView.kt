package productfilter

/** A filter being edited: its keyword, applied or cleared at once. */
interface FilterView {
    var keyword: String

    fun apply()

    fun clear()
}

/** A filter dialog: the filter its panel edits. */
interface FilterDialogContract {
    fun getFilterView(): FilterView
}
