/*
 * Moshi adapter between a raw JSON map and BundleData, using its own reflective Moshi for the
 * nested details. Reading matches the type name case-insensitively and parses details into
 * ManageArgs only for membership cards. Writing reverses that and gives every other type an empty
 * details map.
 */
package com.garravio.sdk.wallet.data.bundles

import com.garravio.sdk.wallet.BundleData
import com.garravio.sdk.wallet.ManageArgs
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import core.UnknownBundleDetails
import org.json.JSONException
import org.json.JSONObject

internal class UserBundlesAdapter {

    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    @FromJson
    fun fromJson(json: Map<String, Any>): BundleData {
        return try {
            // Missing or non-string fields become empty strings, so an absent type falls to the
            // else branch.
            val type = json["type"] as? String ?: ""
            val value = json["value"] as? String ?: ""
            val details = json["details"]
            // A type of "membershipcard" in any letter case matches MemberShipCard; no match gives
            // null, and the else branch keeps the raw type and value.
            when (BundleType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }) {
                BundleType.MemberShipCard -> BundleData(
                    type = type,
                    value = value,
                    details = moshi.adapter(ManageArgs::class.java).fromJsonValue(details) ?: UnknownBundleDetails
                )
                else -> BundleData(type, value, UnknownBundleDetails)
            }
        } catch (exception: Exception) {
            // Any exception, such as a failed details parse, yields an empty bundle instead of
            // propagating.
            BundleData("", "", UnknownBundleDetails)
        }
    }

    @ToJson
    @Throws(JSONException::class)
    fun toJson(bundleData: BundleData): Map<String, Any>? {
        // This comparison is case-sensitive, unlike fromJson, so a bundle read with type
        // "membershipcard" is written with empty details.
        val details: Any? = if (bundleData.type == BundleType.MemberShipCard.name) {
            moshi.adapter(ManageArgs::class.java).toJsonValue(bundleData.details as ManageArgs)
        } else null

        return mutableMapOf<String, Any>().apply {
            this["type"] = bundleData.type
            this["value"] = bundleData.value
            this["details"] = mutableMapOf<String, Any>().apply {
                // Keys are copied only when details is a JSONObject or a map; otherwise "details" is
                // written as an empty map.
                if (details is JSONObject) {
                    details.keys().forEach { this[it] = details.get(it) }
                } else if (details is Map<*, *>) {
                    details.forEach { (k, v) -> if (k != null && v != null) this[k.toString()] = v }
                }
            }
        }
    }
}
