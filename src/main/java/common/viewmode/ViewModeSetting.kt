package common.viewmode

/** The product list layout the user chose: [LARGE], [GRID] or [LIST]. */
class ViewModeSetting private constructor(val name: String) {

    override fun toString() = name

    companion object {
        @JvmField val LARGE = ViewModeSetting("LARGE")
        @JvmField val GRID = ViewModeSetting("GRID")
        @JvmField val LIST = ViewModeSetting("LIST")
    }
}
