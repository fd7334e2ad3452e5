package backpress

/**
 * A fragment of a holder activity that may take a back press itself; isBackHandled is asked on
 * each press and true means it did.
 */
interface RefereeLinkFragment {
    val isBackHandled: Boolean
}
