/*
 * Tracks the device's location for the store map. Starting reads each enabled provider's last
 * known fix and registers one shared listener. The listener keeps lastLocation current and passes
 * each fix to the callback. Stopping unregisters the listener. The started flag makes repeated
 * starts and stops do nothing.
 */
package com.torlanix.o2oshop.dotNet

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/** The device's location while the store map shows: the newest fix, with [onLocation] told of each. */
class LocationManagerV2(private val context: Context, private val onLocation: (Location) -> Unit) {
    /**
     * Null when no location service is available. Starting then returns at once, and stopping
     * skips removeUpdates.
     */
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var started = false

    /**
     * The newest fix from any provider, whatever its accuracy. Stopping does not clear it.
     */
    var lastLocation: Location? = null
        private set

    /**
     * One listener serves every provider, so a single removeUpdates call ends all of them.
     */
    private val listener = LocationListener { location ->
        lastLocation = location
        // Runs on the main thread, because updates are delivered on the main looper.
        onLocation(location)
    }

    /**
     * Either the fine or the coarse permission is enough.
     */
    private fun permitted() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Starts once, with a location permission; the last known fix is taken at once. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val manager = manager ?: return
        // The flag is set only after the permission check passes. A start without permission can
        // therefore succeed on a later call once permission is granted.
        if (started || !permitted()) return
        started = true
        // Only enabled providers are used.
        manager.getProviders(true).forEach { provider ->
            manager.getLastKnownLocation(provider)?.let { if (lastLocation == null) lastLocation = it }
            // Updates arrive at most every 10 seconds or 10 metres.
            manager.requestLocationUpdates(provider, 10_000L, 10f, listener, Looper.getMainLooper())
        }
    }

    fun stopLocationUpdates() {
        // Does nothing unless started, so it is safe to call from every onPause.
        if (!started) return
        // Clearing the flag lets a later start register again.
        started = false
        manager?.removeUpdates(listener)
    }
}
