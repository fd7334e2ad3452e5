package app.debugmenu

/** A debug switch, shown in its stored state ([checked]): onClick gets the state the switch was turned to. */
class LoyaltyPointManager(
    override val title: String,
    val onClick: (Boolean) -> Unit,
    val checked: Boolean = false,
) : DebugItem
