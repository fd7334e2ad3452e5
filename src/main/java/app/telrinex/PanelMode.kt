package app.telrinex

/** How the order-progress panel shows. */
enum class PanelMode { Expand, Collapse, Dismiss }

/** The panel should take mode; flag keeps the host open when neither panel is visible. */
data class ModeChangeEvent(val mode: PanelMode, val flag: Boolean)
