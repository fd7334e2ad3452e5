/*
 * Carries a destination outside the app as route arguments. toBundle and fromBundle round-trip the
 * five fields under fixed keys, and toIntent builds the launch intent from them.
 */
package com.torlanix.nineyirouter.routeargs.argsgen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import routeinfo.RouteArgs

/**
 * A page outside the app: the intent action with dataUrl as its data, and its flags and extras.
 */
data class ExternalDestinationArgs(
    val dataUrl: String,
    val flags: Int = 0,
    val requestCode: Int = -1,
    val action: String,
    val extras: Bundle? = null,
) : RouteArgs {

    /**
     * These keys must stay the same as the ones fromBundle reads.
     */
    override fun toBundle(): Bundle = Bundle().apply {
        putString("dataUrl", dataUrl)
        putInt("flags", flags)
        // A requestCode of -1 is stored as well. fromBundle also falls back to -1 when the key is
        // missing.
        putInt("requestCode", requestCode)
        putString("action", action)
        putBundle("extras", extras)
    }

    /**
     * requestCode is not placed in the intent.
     */
    fun toIntent(): Intent = Intent(action, Uri.parse(dataUrl)).apply {
        // addFlags ORs the bits in, so a flags value of 0 adds nothing.
        addFlags(flags)
        // Extras are copied in only when a bundle was given.
        extras?.let { putExtras(it) }
    }

    companion object {
        /**
         * Static for Java callers. Both dataUrl and action must be in the bundle, or the `!!`
         * throws. A missing flags value reads as 0.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ExternalDestinationArgs(
            dataUrl = bundle.getString("dataUrl")!!,
            flags = bundle.getInt("flags"),
            requestCode = bundle.getInt("requestCode", -1),
            action = bundle.getString("action")!!,
            extras = bundle.getBundle("extras"),
        )
    }
}
