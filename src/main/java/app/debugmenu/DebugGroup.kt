package app.debugmenu

/** A titled group of debug entries, shown together under its title. */
class DebugGroup(
    override val title: String,
    val items: List<DebugItem>,
) : DebugItem
