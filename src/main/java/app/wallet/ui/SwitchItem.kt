package app.wallet.ui

/**
 * A row of the card-switch sheet; a disabled row can't be chosen.
 */
interface SwitchItem<T> {
    val isEnabled: Boolean
}
