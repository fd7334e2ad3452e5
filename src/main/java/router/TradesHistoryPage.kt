package router

/** Pages of the trades history. */
sealed class TradesHistoryPage {
    /** The history filtered to one kind of trade. */
    data class TradesHistoryFilter(val type: TradesHistoryType) : TradesHistoryPage()
}
