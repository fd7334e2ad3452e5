/*
 * Shows one store's detail. It resolves the location id from the arguments, embeds a
 * CustomMapFragment in detail mode for that store, then fetches the store. After the fetch it
 * inflates the info stub, binds name, address and navigation, and loads the introduction web view.
 * bind and the web loader read detailBinding, so it must be assigned by the time the stub's
 * inflate returns.
 */
package com.torlanix.o2oshop.dotNet

import android.net.ConnectivityManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.StoreDetailBinding
import app.error.ErrorHandler
import app.map.LinkSpan
import app.map.ShopInfoInflateListener
import app.map.WebViewLoader
import app.o2o.LocationListData
import app.o2o.O2OStoreInfo
import app.o2o.O2OStoreView
import app.ui.forgetcard.NavigationClickListener
import com.torlanix.R
import kotlinx.coroutines.launch

/**
 * A store's detail: the store on a map, its name and address (a tap opens navigation to it, a tap
 * on the address copies it) and its introduction.
 */
class O2OStoreDetailFragment : Fragment() {

    /**
     * Null until the store's detail has loaded. It is set before the stub inflates.
     */
    var shopLocation: StoreLocation? = null
    /**
     * Must be assigned during the stub's inflation, before bind reads it.
     */
    lateinit var detailBinding: StoreDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.store_detail_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A store list row hands its location under "o2oStore" (app.ui.forgetcard.FragmentClickListener).
        val locationId = requireArguments().let { it.getParcelable<app.o2o.LocationListData>("o2oStore")?.locationId ?: it.getInt(CustomMapFragment.ARG_LOCATION_ID) }
        // Only on first creation. After a restore, the child fragment manager brings back the map
        // fragment itself, and replacing it here would add a second map.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.store_detail_map, CustomMapFragment().apply {
                arguments = Bundle().apply {
                    // Detail mode makes the map keep only the store with this id, and its bubble
                    // does not open the detail again.
                    putString(CustomMapFragment.ARG_SHOP_TYPE, CustomMapFragment.ShopType.SHOP_TYPE_DETAIL.name)
                    // The id comes from the parcelled LocationListData when present, else from the
                    // int argument, which is 0 when missing.
                    putInt(CustomMapFragment.ARG_LOCATION_ID, locationId)
                }
            }).commit()
        }
        // The layout must contain this stub, or the `!!` throws.
        val stub = view.findViewById<ViewStub>(R.id.store_detail_stub)!!
        // Set before inflate() so the listener sees the inflation.
        stub.setOnInflateListener(ShopInfoInflateListener(this))
        // Runs in the view's lifecycle scope, so the job is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val location = try {
                StoreLocationApi.location(locationId)
            } catch (e: Exception) {
                // On failure the stub stays uninflated, so neither the info nor the introduction
                // appears.
                ErrorHandler.handleError(e)
                return@launch
            }
            shopLocation = location
            // A ViewStub inflates only once. This coroutine is launched once per view.
            stub.inflate()
            bind(location)
            // The online state is read once, at this moment.
            WebViewLoader(viewLifecycleOwner.lifecycleScope, isOnline(), this@O2OStoreDetailFragment, detailBinding.introWebView).load()
        }
    }

    private fun bind(location: StoreLocation) {
        val address = SpannableString(location.address.orEmpty())
        // The span covers the whole address, from 0 to its length. An empty address gives an empty
        // range.
        address.setSpan(LinkSpan(this), 0, address.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        detailBinding.shopInfo.bind(location.name, null)
        detailBinding.shopInfo.addressView.text = address
        // Without LinkMovementMethod, taps would not reach the span.
        detailBinding.shopInfo.addressView.movementMethod = LinkMovementMethod.getInstance()
        // The store as the page holds it: a tap on it opens navigation there.
        val store = O2OStoreView(requireActivity(), O2OStoreInfo(LocationListData(location.id), CustomMapFragment.createNavigationIntent(location).dataString.orEmpty()))
        // The click is passed to NavigationClickListener, with the store carrying the navigation
        // intent's data string.
        detailBinding.shopInfo.onClickAction = { NavigationClickListener(store, 1).onClick(detailBinding.shopInfo) }
    }

    /**
     * True whenever any network is active, whether or not it reaches the internet. False when the
     * service is missing.
     */
    private fun isOnline(): Boolean = requireContext().getSystemService<ConnectivityManager>()?.activeNetwork != null

    /** Without an introduction the section goes. */
    fun onIntroductionLoadFailed() {
        detailBinding.introPanel.visibility = View.GONE
    }
}
