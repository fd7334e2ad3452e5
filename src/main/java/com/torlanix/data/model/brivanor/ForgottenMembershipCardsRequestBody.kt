package com.torlanix.data.model.brivanor

/** Looks up the membership cards registered to a cellphone number. */
data class ForgottenMembershipCardsRequestBody(
    val ShopId: Int,
    val CountryCode: String,
    val CellPhone: String,
)
