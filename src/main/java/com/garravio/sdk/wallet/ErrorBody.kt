/*
 * Models a server error response with code, message and data, and turns raw JSON text into it. The
 * parser never throws: missing text, a JSON null or any exception while parsing all yield the same
 * SystemError body carrying EmptyErrorData.
 */
package com.garravio.sdk.wallet

import androidx.compose.runtime.internal.StabilityInferred
import com.garravio.sdk.wallet.data.errorbody.ErrorBodyAdapter
import com.squareup.moshi.Json
import walletui.EmptyErrorData
import walletui.ErrorData

@StabilityInferred(parameters = 0)
data class ErrorBody(
    @Json(name = "errorCode") val errorCode: String,
    @Json(name = "message") val message: String,
    @Json(name = "data") val data: ErrorData
) {

    object ErrorBodyParser {
        fun parse(value: String?): ErrorBody {
            val data = EmptyErrorData
            return try {
                // A new Moshi instance is built on each call; ErrorBodyAdapter is added ahead of
                // the reflective Kotlin factory, so Moshi consults it first.
                val builder = com.squareup.moshi.Moshi.Builder().add(ErrorBodyAdapter())
                    .addLast(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
                val moshi = builder.build()
                val adapter = moshi.adapter(ErrorBody::class.java)
                val parsedValue = if (value != null) adapter.fromJson(value) else null
                if (parsedValue != null) {
                    parsedValue
                } else {
                    ErrorBody(errorCode = "SystemError", message = "no error data", data = data)
                }
            } catch (error: Exception) {
                ErrorBody(errorCode = "SystemError", message = "no error data", data = data)
            }
        }
    }
}
