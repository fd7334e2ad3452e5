package com.torlanix.cms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cms.PageType
import app.cms.ViewClickListener

/**
 * A hidden sale page: a CMS page of its own code (argument "id", as the router passes a link's
 * value) that the shop's menus don't list. A tap on its error or empty message loads it again.
 */
class HiddenSalePageFragment : CustomPageFragment() {
    override val pageType: PageType get() = PageType.HiddenPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageCode = arguments?.getString("id") ?: pageCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also {
            binding.emptyView.setOnClickListener(ViewClickListener(this, 0))
        }
}
