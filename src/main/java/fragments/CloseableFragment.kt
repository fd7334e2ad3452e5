package fragments

/** A fragment told when its holder activity closes. */
interface CloseableFragment {
    fun onCloseRequested()
}
