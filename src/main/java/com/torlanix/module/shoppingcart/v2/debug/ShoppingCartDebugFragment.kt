package com.torlanix.module.shoppingcart.v2.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torlanix.module.shoppingcart.v2.ShoppingCartV2Activity
import debuglog.DebugLogView
import debuglog.DebugViewBinder

/** The web cart's debug log: the page's log as it grows, and the cookies of the page's url. */
class ShoppingCartDebugFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DebugLogView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = requireActivity() as ShoppingCartV2Activity
        DebugViewBinder(this, host.logText, host.controller.url)(view as DebugLogView)
    }
}
