package com.garravio.sdk.wallet

/** Something bundled with the wallet user (a shop membership card, say): its type, value and details. */
data class BundleData(val type: String, val value: String, val details: BundleDetails)
