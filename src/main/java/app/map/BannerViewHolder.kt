package app.map

import com.google.android.gms.maps.model.Marker
import com.torlanix.o2oshop.dotNet.StoreLocation

/** A store's marker on the map, with the store it stands for. */
class BannerViewHolder {
    lateinit var marker: Marker
    lateinit var location: StoreLocation
}
