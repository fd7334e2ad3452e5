package com.garravio.sdk.wallet

/** The details of a bundled membership card: the shop and the card's code. */
data class ManageArgs(val shopId: Int? = null, val membershipCardCode: String? = null) : BundleDetails
