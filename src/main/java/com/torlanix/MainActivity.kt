package com.torlanix

import android.os.Bundle
import app.main.ActivityHolder
import app.main.BackPressHandler
import app.main.BooleanFlagHolder
import app.main.IdRes2
import backpress.BackPressCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.activity.TorlanixActivity
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.trace.pager.TraceListTabFragment
import navigation.FragmentReplacer

/**
 * The app's main screen: the top-level tabs (shop home, trace list, member zone) in content_frame.
 */
class MainActivity : TorlanixActivity() {

    @JvmField
    val backPressState = BooleanFlagHolder()

    @JvmField
    val activityHolder = ActivityHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        BackPressCallback.register(this, BackPressHandler(this))

        findViewById<BottomNavigationView>(R.id.main_tabs)!!.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        if (savedInstanceState == null) showTab(R.id.tab_home)
    }

    private fun showTab(tabId: Int) {
        FragmentReplacer().apply {
            fragment = when (tabId) {
                R.id.tab_trace -> TraceListTabFragment()
                R.id.tab_member -> BrivaNorFragmentV3()
                else -> ShopMainFragmentV2()
            }
            containerId = IdRes2.content_frame
            commit(this@MainActivity)
        }
    }

    companion object {
        const val INIT_CODE = 0
        const val classInitMarker = 0
    }
}
