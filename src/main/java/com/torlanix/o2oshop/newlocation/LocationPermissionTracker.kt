package com.torlanix.o2oshop.newlocation

/**
 * Per page (by fragment name), whether the user has already dismissed the prompt to allow the
 * location permission, so the page doesn't prompt again while the app runs.
 */
class LocationPermissionTracker private constructor() {
    val pageStates: MutableMap<String, Boolean> = HashMap()

    companion object {
        private val instance = LocationPermissionTracker()

        @JvmStatic
        fun getInstance(): LocationPermissionTracker = instance
    }
}
