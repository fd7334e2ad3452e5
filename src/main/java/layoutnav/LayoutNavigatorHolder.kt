package layoutnav

/**
 * The navigator that resolves layout-template targets; null until the app sets one up.
 */
object LayoutNavigatorHolder {
    @JvmStatic
    var navigator: LayoutNavigator? = null
}

interface LayoutNavigator
