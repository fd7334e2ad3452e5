/*
 * Shows only a toolbar with a back arrow; a tap on the arrow goes to NavigationClickListener,
 * which holds this fragment, with action 2.
 */
package com.torlanix.switchCurrency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.forgetcard.NavigationClickListener

/** The currency switch page; its toolbar's back goes back through the activity's back dispatcher. */
class SwitchCurrencyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Toolbar(inflater.context).apply {
            // The arrow drawable comes from AppCompat's own resources.
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener(NavigationClickListener(this@SwitchCurrencyFragment, 2))
        }
}
