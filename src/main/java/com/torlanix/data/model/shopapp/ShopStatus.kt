package com.torlanix.data.model.shopapp

import com.google.gson.annotations.SerializedName

/**
 * The shop's status as its API answers it at each start (kind 0 of app.main.ShopStatusMapper
 * gives one): whether it is closed, and the app's latest version with the package it is
 * published under, and whether the shop's contract includes the CRM (the member zone's CRM tier
 * and reward list).
 */
data class ShopStatus(
    @SerializedName("IsClosed") val isClosed: Boolean = false,
    @SerializedName("LatestAppVersion") val latestAppVersion: String? = null,
    @SerializedName("AppPackageName") val appPackageName: String? = null,
    @SerializedName("IsCrmEnabled") val isCrmEnabled: Boolean = false,
)
