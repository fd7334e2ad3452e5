package wallet.ui

/** Told of a wallet page to open. */
interface EventListener2 {
    fun onEvent(it: PageType)
}
