package com.torlanix.o2oshop.dotNet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.error.ErrorHandler
import app.location.PermissionHelper
import app.map.ActionClickListener
import app.map.BannerViewHolder
import app.map.MapReadyCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.torlanix.nineyirouter.TorlanixRouter
import kotlinx.coroutines.launch
import routeinfo.RoutingNames

/**
 * The shop's stores on a map (or, as SHOP_TYPE_DETAIL with a location id, the one store of the
 * store detail): a marker per store, a button to the user's location and one to navigation to the
 * chosen store. A marker's bubble opens the store's detail.
 */
class CustomMapFragment : Fragment(), GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    enum class ShopType { SHOP_TYPE_LIST, SHOP_TYPE_DETAIL }

    var googleMap: GoogleMap? = null
    var mapContainer: ViewGroup? = null
    var mapButtonLayout: CoordinatorLayout? = null
    lateinit var imgNavigateMap: ImageView
    val navigateClickListener = ActionClickListener(this, 0)
    val permissionHelper = PermissionHelper()
    val locationManagerV2 by lazy {
        LocationManagerV2(requireContext()) { googleMap?.let { if (!hasMovedCamera) moveToMyLocation(it) } }
    }

    var locationList: List<StoreLocation> = emptyList()
    var selectedLocation: StoreLocation? = null
    val markerMap = HashMap<String, BannerViewHolder>()
    var currentMarker: BannerViewHolder? = null
    var hasMovedCamera = false

    val shopTypeEnum: ShopType
        get() = ShopType.valueOf(arguments?.getString(ARG_SHOP_TYPE) ?: ShopType.SHOP_TYPE_LIST.name)

    /** The map's container id, kept across a restore so the restored map finds its container. */
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        if (containerId == View.NO_ID) containerId = View.generateViewId()
        val frame = FrameLayout(requireContext()).apply { id = containerId }
        mapContainer = frame
        return frame
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val all = StoreLocationApi.locations()
                val id = arguments?.getInt(ARG_LOCATION_ID, 0) ?: 0
                locationList = if (shopTypeEnum == ShopType.SHOP_TYPE_DETAIL) all.filter { it.id == id } else all
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
            }
            // The stores may come after the page was saved (left); the map fragment is added all the same.
            val map = childFragmentManager.findFragmentById(view.id) as SupportMapFragment?
                ?: SupportMapFragment().also { childFragmentManager.beginTransaction().replace(view.id, it).commitNowAllowingStateLoss() }
            map.getMapAsync(MapReadyCallback(this@CustomMapFragment))
        }
    }

    override fun onPause() {
        locationManagerV2.stopLocationUpdates()
        super.onPause()
    }

    /** Centres the map on the user's newest location, when there is one. */
    fun moveToMyLocation(map: GoogleMap) {
        val location = locationManagerV2.lastLocation ?: return
        animateCamera(map, location.latitude, location.longitude, true)
        hasMovedCamera = true
    }

    /** The chosen store's place, else the first store that has one. */
    fun getCameraTarget(): LatLng? =
        (listOfNotNull(selectedLocation) + locationList).firstNotNullOfOrNull { l ->
            if (l.latitude != null && l.longitude != null) LatLng(l.latitude, l.longitude) else null
        }

    fun updateCamera(target: LatLng?, map: GoogleMap) {
        target ?: return
        animateCamera(map, target.latitude, target.longitude, false)
        hasMovedCamera = true
    }

    /** Tells why location is wanted; [onConfirm] runs when the user agrees. */
    fun showPermissionDialog(onConfirm: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(com.torlanix.R.string.store_map_location_permission)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        markerMap[marker.id]?.let {
            currentMarker = it
            selectedLocation = it.location
        }
        // The map's own handling still shows the bubble and centres on the marker.
        return false
    }

    override fun onInfoWindowClick(marker: Marker) {
        val location = markerMap[marker.id]?.location ?: return
        if (shopTypeEnum == ShopType.SHOP_TYPE_LIST) storeDetailRoute(location.id).navigate(activity)
    }

    companion object {
        const val ARG_SHOP_TYPE = "shopType"
        const val ARG_LOCATION_ID = "locationId"
        private const val KEY_CONTAINER_ID = "map_container_id"

        /** Turn-by-turn navigation to the store (to its address when it has no coordinates), in the device's maps app. */
        @JvmStatic
        fun createNavigationIntent(location: StoreLocation): Intent {
            val destination = if (location.latitude != null && location.longitude != null) {
                "${location.latitude},${location.longitude}"
            } else {
                Uri.encode(location.address.orEmpty())
            }
            return Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$destination"))
        }

        @JvmStatic
        fun animateCamera(map: GoogleMap, latitude: Double, longitude: Double, animate: Boolean) {
            val update = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f)
            if (animate) map.animateCamera(update) else map.moveCamera(update)
        }

        fun storeDetailRoute(locationId: Int) = TorlanixRouter.route(RoutingNames.routingStoreDetail)
            .withInfo { it.args.putInt(ARG_LOCATION_ID, locationId) }
    }
}
