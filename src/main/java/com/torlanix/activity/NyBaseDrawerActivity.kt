package com.torlanix.activity

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.main.IdRes2

/**
 * An action-bar activity whose toolbar navigation button can be given another action than
 * going back.
 */
abstract class NyBaseDrawerActivity : NyBaseActionBarActivity() {

    fun setNavigationAction(action: View.OnClickListener) {
        findViewById<Toolbar>(IdRes2.toolbar)?.setNavigationOnClickListener(action)
    }

    /** The menu button of a page without a toolbar: back to the screen below. */
    fun handleClickMenuItem() {
        onBackPressedDispatcher.onBackPressed()
    }
}
