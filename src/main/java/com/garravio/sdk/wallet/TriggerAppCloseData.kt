/*
 * Mutable result-code holder implementing AppCloseResult, mapped to the JSON key resultCode.
 */
package com.garravio.sdk.wallet

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import walletcore.AppCloseResult

@StabilityInferred(parameters = 1) data class TriggerAppCloseData(@Json(name = "resultCode") var resultCode: String) : AppCloseResult
