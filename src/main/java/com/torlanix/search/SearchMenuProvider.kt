/*
 * Adds the search item to a menu and, when that item is chosen, navigates to the search route from
 * the held activity.
 */
package com.torlanix.search

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.torlanix.R
import com.torlanix.nineyirouter.TorlanixRouter

/** The main screen's search item: it opens the product search (route SearchFragment). */
class SearchMenuProvider(private val activity: Activity) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.main_search_menu, menu)

    /**
     * Any other item returns false without routing; for the search item, the result is whatever
     * navigate returns.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        menuItem.itemId == R.id.main_search && TorlanixRouter.route(ROUTE).navigate(activity)

    companion object {
        const val ROUTE = "com.torlanix.base.router.args.SearchFragment"
    }
}
