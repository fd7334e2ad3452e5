/*
 * Moshi adapter that reads an error response map into ErrorBody. Only the two passcode error codes
 * have their data parsed into PasscodeEnterErrorData. Other codes, unparseable data and any
 * failure use ErrorDataDefault, and writing emits the object's toString rather than structured
 * JSON.
 */
package com.garravio.sdk.wallet.data.errorbody

import com.garravio.sdk.wallet.ErrorBody
import com.garravio.sdk.wallet.PasscodeEnterErrorData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import core.ErrorDataDefault

internal class ErrorBodyAdapter {
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    @FromJson
    fun fromJson(json: Map<String, Any>): ErrorBody {
        return try {
            val errorCode = json["errorCode"] as? String ?: ""
            val message = json["message"] as? String ?: ""
            val data = json["data"]
            // The match is exact and case-sensitive, so "userpasscodeincorrect" takes the else
            // branch and keeps no data.
            if (errorCode == "UserPasscodeIncorrect" || errorCode == "PasscodeRestricted") {
                ErrorBody(
                    errorCode = errorCode,
                    message = message,
                    data = moshi.adapter(PasscodeEnterErrorData::class.java)
                        .fromJsonValue(data) ?: ErrorDataDefault
                )
            } else {
                ErrorBody(errorCode = errorCode, message = message, data = ErrorDataDefault)
            }
        } catch (exception: Exception) {
            // A parse failure is reported as a SystemError with an empty message.
            ErrorBody("SystemError", "", ErrorDataDefault)
        }
    }

    @ToJson
    fun toJson(errorBody: ErrorBody): String? = errorBody.toString()
}
