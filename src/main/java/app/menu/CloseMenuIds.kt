package app.menu

import res.Menus
import res.ViewIds

object CloseMenuIds {
    @JvmField
    val closeMenuId: Int = Menus.close_menu

    @JvmField
    val closeIconId: Int = ViewIds.action_view_close_icon
}
