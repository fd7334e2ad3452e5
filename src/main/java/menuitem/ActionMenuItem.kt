package menuitem

import android.view.MenuItem
import android.view.View
import androidx.core.view.ActionProvider

/** A menu item with its action provider and the icon view of its action view. */
interface ActionMenuItem {
    val menuItem: MenuItem
    val actionProvider: ActionProvider?
    val icon: View?
}
