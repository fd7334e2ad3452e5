/*
 * When the Google map is ready, stores it on the CustomMapFragment, rebuilds an overlay with a
 * my-location button and a navigate button, and asks for location permissions. If the fragment has
 * locations, it adds one marker for each shop that has both coordinates. Each marker goes into the
 * fragment's markerMap, keyed by marker id and wrapped in a BannerViewHolder. For the detail shop
 * type, the last marker's info window opens and the camera animates to it. Then the camera is
 * updated, and it moves to the user's location unless it has already been moved.
 */
package app.map

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.location.PermissionHelper
import app.referee.link.KeyboardUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.torlanix.MapViewTranslateYBehavior
import com.torlanix.o2oshop.dotNet.CustomMapFragment
import com.torlanix.R

class MapReadyCallback(val fragment: CustomMapFragment) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        fragment.googleMap = map
        // Removes the overlay from an earlier map-ready call before building a new one, so the
        // buttons are not stacked twice.
        fragment.mapContainer?.removeView(fragment.mapButtonLayout)

        fragment.mapContainer?.let {
            val context = fragment.context
            val imgLocation = ImageView(context).apply {
                setOnClickListener { fragment.moveToMyLocation(map) }
                setImageResource(R.drawable.icon_location_position)
            }

            fragment.imgNavigateMap = ImageView(context).apply {
                setOnClickListener(fragment.navigateClickListener)
                setImageResource(R.drawable.icon_location_navigate)
            }

            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL

                // MapViewTranslateYBehavior only takes effect because the column's parent is the
                // CoordinatorLayout created below.
                layoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    behavior = MapViewTranslateYBehavior()
                }

                // Right and bottom gravity puts the two buttons in the lower right corner of the
                // map.
                gravity = Gravity.RIGHT or Gravity.BOTTOM
            }

            // Margins are raw pixels, not dp: 30 on the right, with 25 below the location button
            // and 40 below the navigate button.
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    0,
                    0,
                    30,
                    25
                )

                imgLocation.layoutParams = this
            }

            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    0,
                    0,
                    30,
                    40
                )

                fragment.imgNavigateMap.layoutParams = this
            }

            layout.addView(imgLocation)
            layout.addView(fragment.imgNavigateMap)

            fragment.mapButtonLayout = CoordinatorLayout(fragment.requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            fragment.mapButtonLayout?.addView(layout)
            fragment.mapContainer?.addView(fragment.mapButtonLayout)

            // INVISIBLE still keeps the button's space, so the navigate button stays in place when
            // location is unavailable.
            if (!KeyboardUtils.isLocationAvailable(fragment.requireContext())) {
                imgLocation.visibility = View.INVISIBLE
            }
        }
        // Results go to PermissionCallback, which starts location updates once a fine or coarse
        // location permission is granted.
        fragment.permissionHelper.requestPermissions(
            fragment.requireActivity(),
            PermissionCallback(fragment),
            *PermissionHelper.LOCATION_PERMISSIONS
        )

        // With an empty locationList, no map settings, listeners or markers are applied and the
        // camera is left alone.
        if (fragment.locationList.size > 0) {
            map.run {
                uiSettings.isZoomControlsEnabled = false
                uiSettings.isMapToolbarEnabled = false

                // 關閉泡泡
                setOnInfoWindowCloseListener { it.hideInfoWindow() }
                setOnMarkerClickListener(fragment)
                setOnInfoWindowClickListener(fragment)

                // Add MarkerList
                var selectId = ""
                for (shopObj in fragment.locationList) {
                    val latitude = shopObj.latitude
                    val longitude = shopObj.longitude
                    // A shop without both coordinates gets no marker.
                    if (latitude == null || longitude == null) continue
                    val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
                    val marker = addMarker(
                        MarkerOptions().position(latLng).title(shopObj.name).snippet(shopObj.address)
                    )!!
                    fragment.markerMap[marker.id] = BannerViewHolder().apply {
                        this.marker = marker
                        location = shopObj
                    }
                    // After the loop, selectId holds the id of the last marker added, which the
                    // detail view below opens.
                    selectId = marker.id

                    // Only the first marker added becomes currentMarker, and only if none was set
                    // before.
                    if (fragment.currentMarker == null) {
                        fragment.currentMarker = fragment.markerMap[marker.id]
                    }
                }
                // detail 才需要，直接 showInfoWindow
                if (fragment.shopTypeEnum == CustomMapFragment.ShopType.SHOP_TYPE_DETAIL) {
                    fragment.markerMap[selectId]?.let {
                        it.marker.run {
                            showInfoWindow()
                            CustomMapFragment.animateCamera(map, position.latitude, position.longitude, false)
                        }
                    }
                }
                fragment.updateCamera(fragment.getCameraTarget(), map)

                if (!fragment.hasMovedCamera) {
                    fragment.moveToMyLocation(map)
                }
            }
        }
    }

}
