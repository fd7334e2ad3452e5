/*
 * Moshi adapter that reads a trigger event map into TriggerPayload, choosing the data type from
 * the event type. CloseWallet data becomes TriggerAppCloseData and UpdateToken data becomes
 * TriggerAppTokenData. Any other event keeps its name with null data, and writing emits toString
 * output.
 */
package com.garravio.sdk.wallet.data.jsi

import com.garravio.sdk.wallet.TriggerAppCloseData
import com.garravio.sdk.wallet.TriggerAppTokenData
import com.garravio.sdk.wallet.TriggerPayload
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal class TriggerPayloadAdapter {

    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    @FromJson
    fun fromJson(json: Map<String, Any>): TriggerPayload {
        return try {
            val eventType = json["eventType"] as? String ?: ""
            val data = json["data"]
            // Any result other than the two handled types takes the else branch, which keeps the
            // raw event name.
            when (TriggerEventType.find(eventType)) {
                TriggerEventType.CloseWallet-> TriggerPayload(
                    eventType = eventType,
                    data = moshi.adapter(TriggerAppCloseData::class.java).fromJsonValue(data)
                )
                TriggerEventType.UpdateToken -> TriggerPayload(
                    eventType = eventType,
                    data = moshi.adapter(TriggerAppTokenData::class.java).fromJsonValue(data)
                )
                else -> TriggerPayload(eventType, null)
            }
        } catch (exception: Exception) {
            // Any exception, including a data parse failure, gives an empty event type and null
            // data.
            TriggerPayload("", null)
        }
    }

    @ToJson
    fun toJson(bundleData: TriggerPayload): String = bundleData.toString()
}
