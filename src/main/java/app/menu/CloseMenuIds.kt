/*
 * Exposes the close menu and close icon resource ids as static Java fields.
 */
package app.menu

import com.torlanix.R


object CloseMenuIds {
    @JvmField
    val closeMenuId: Int = R.menu.close_menu

    @JvmField
    val closeIconId: Int = R.id.action_view_close_icon
}
