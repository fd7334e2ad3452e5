package com.torlanix.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames
import com.torlanix.R

/**
 * An action-bar activity whose toolbar navigation button can be given another action than
 * going back.
 */
abstract class NyBaseDrawerActivity : NyBaseActionBarActivity() {

    fun setNavigationAction(action: View.OnClickListener) {
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(action)
    }

    /** The menu button of a page without a toolbar: to the main screen, where the app's menu is. */
    fun handleClickMenuItem() {
        TorlanixRouter.route(RoutingNames.routingMainActivity)
            .withInfo { it.flags = it.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            .navigate(this)
    }
}
