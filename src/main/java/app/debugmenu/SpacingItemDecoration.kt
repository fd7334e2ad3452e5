package app.debugmenu

/** A debug entry that runs onClick when tapped. */
class SpacingItemDecoration(
    override val title: String,
    val onClick: () -> Unit,
) : DebugItem
