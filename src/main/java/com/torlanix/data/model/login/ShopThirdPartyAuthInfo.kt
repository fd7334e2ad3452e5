package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/** The shop's third-party login: the page that starts it, with the app's return scheme. */
data class ShopThirdPartyAuthInfo(
    @SerializedName("ProviderName") val providerName: String?,
    @SerializedName("LoginUrl") val loginUrl: String?,
)
