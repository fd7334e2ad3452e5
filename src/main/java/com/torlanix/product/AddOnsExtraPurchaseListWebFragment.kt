package com.torlanix.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.torlanix.base.config.AppConfigHelper

/**
 * The web list of an add-ons collection (route AddOnsExtraPurchaseListWeb, arguments
 * "collectionId" and "url"); without a url, the shop's own list of the collection.
 */
class AddOnsExtraPurchaseListWebFragment : Fragment() {
    val listUrl: String
        get() = requireArguments().getString("url").orEmpty().ifEmpty {
            "https://${AppConfigHelper.getDomain()}/SalePage/AddOnsExtraPurchase/${requireArguments().getString("collectionId")}"
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl(listUrl) }
}
