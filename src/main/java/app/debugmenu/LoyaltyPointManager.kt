package app.debugmenu

/** A debug switch: onClick gets the state the switch was turned to. */
class LoyaltyPointManager(
    override val title: String,
    val onClick: (Boolean) -> Unit,
) : DebugItem
