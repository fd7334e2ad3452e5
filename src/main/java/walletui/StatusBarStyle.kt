package walletui

/** The status bar colour a wallet screen asks for; lightIcons true selects dark icons, for a light bar. */
data class StatusBarStyle(val color: Int, val lightIcons: Boolean)
