/*
 * Switch item data for a stored-value option, always reported as enabled.
 */
package app.wallet.ui

data class StoredValueSwitchData(
    val iconSource: String,
    val title: String,
    val info: String
): SwitchItem<String> {
    override val isEnabled: Boolean = true
}
