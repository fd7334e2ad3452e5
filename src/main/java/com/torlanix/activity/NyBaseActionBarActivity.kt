package com.torlanix.activity

import androidx.appcompat.widget.Toolbar

/**
 * An activity with the app's action bar: a toolbar set as support action bar shows the up arrow,
 * which goes back like the back key.
 */
abstract class NyBaseActionBarActivity : TorlanixActivity() {

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
