package app.wallet.ui

/** One choice in the card-switch sheet; a disabled one is shown but can't be picked. */
interface SwitchItem<T> {
    val isEnabled: Boolean
}
