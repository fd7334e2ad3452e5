/*
 * Checks TriggerPayloadAdapter through Moshi. CloseWallet data becomes TriggerAppCloseData, other
 * events' data is dropped to null, and UpdateToken data of the wrong shape gives an empty payload.
 */
package com.garravio.sdk.wallet.data.jsi

import com.garravio.sdk.wallet.TriggerAppCloseData
import com.garravio.sdk.wallet.TriggerPayload
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class TriggerPayloadAdapterTest {
    /**
     * Moshi asks adapters in the order they were added, so TriggerPayloadAdapter handles
     * TriggerPayload ahead of the reflection factory.
     */
    private val adapter = Moshi.Builder().add(TriggerPayloadAdapter()).add(KotlinJsonAdapterFactory()).build()
        .adapter(TriggerPayload::class.java)

    @Test
    fun onlyKnownEventsGetTypedData() {
        assertEquals(TriggerPayload("CloseWallet", TriggerAppCloseData("Success")),
            adapter.fromJson("""{"eventType":"CloseWallet","data":{"resultCode":"Success"}}"""))
        // Back's data is present in the JSON but comes out as null.
        assertEquals(TriggerPayload("Back", null), adapter.fromJson("""{"eventType":"Back","data":{"x":1}}"""))
        // Data of the wrong shape gives up on the whole payload.
        assertEquals(TriggerPayload("", null), adapter.fromJson("""{"eventType":"UpdateToken","data":{}}"""))
    }
}
