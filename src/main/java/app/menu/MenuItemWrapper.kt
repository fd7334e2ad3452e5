/*
 * Adapts a platform MenuItem to ActionMenuItem. Both properties are looked up on every access
 * rather than stored.
 */
package app.menu

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.ActionProvider
import androidx.core.view.MenuItemCompat
import com.torlanix.base.menu.closeview.CloseActionProvider
import menuitem.ActionMenuItem

class MenuItemWrapper(
    override val menuItem: MenuItem,
) : ActionMenuItem {

    /**
     * Null unless the item's provider is a CloseActionProvider.
     */
    override val actionProvider: ActionProvider?
        get() = MenuItemCompat.getActionProvider(menuItem) as? CloseActionProvider

    override val icon: View?
        get() {
            val actionView = menuItem.actionView
            // Null when the item has no action view or the view holds no close icon.
            return actionView?.findViewById<TextView>(CloseMenuIds.closeIconId)
        }
}
