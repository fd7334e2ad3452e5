package router

/** The kinds of trades a trades history lists; value is the type the history page takes. */
enum class TradesHistoryType(val value: String) {
    All("all"),
}
