package walletcore

/** Entries kept in order; removeLast takes back the latest one. */
interface HistoryStack {
    fun removeLast()
}
