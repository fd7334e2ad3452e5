package com.torlanix.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.R
import com.torlanix.nineyirouter.TorlanixRouter
import routeinfo.RoutingNames

/**
 * The app's tab bar on a page outside the main screen: a tab goes back to the main screen; the
 * member tab (the member's card wallet) goes where [setOnWalletPageClickListener] says, when set.
 */
class NyBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {
    private var walletPageClickListener: (() -> Unit)? = null

    init {
        inflateMenu(R.menu.main_tabs)
        setOnItemSelectedListener { item ->
            val wallet = walletPageClickListener
            if (item.itemId == R.id.tab_member && wallet != null) wallet() else openMain()
            false
        }
    }

    fun setOnWalletPageClickListener(listener: () -> Unit) {
        walletPageClickListener = listener
    }

    private fun openMain() {
        TorlanixRouter.route(RoutingNames.routingMainActivity)
            .withInfo { it.flags = it.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            .navigate(context)
    }
}
