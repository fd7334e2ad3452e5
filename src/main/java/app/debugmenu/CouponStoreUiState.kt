package app.debugmenu

/** A debug text entry: placeholder shows the stored value, onResult gets the text entered. */
class CouponStoreUiState(
    override val title: String,
    val placeholder: String?,
    val onResult: (String) -> Unit,
) : DebugItem
