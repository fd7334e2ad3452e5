package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The answer with the member zone's display settings. */
class VIPMemberDisplaySettings(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: VIPMemberDisplaySettingsData,
)

/** What the member zone shows: the point exchange and swap entries, membership cards, stored value and wallet. */
class VIPMemberDisplaySettingsData(
    @SerializedName("IsShowPointExchangeECoupon") val IsShowPointExchangeCyteRo: Boolean = false,
    @SerializedName("IsShowPointSwapEntry") val isShowPointSwapEntry: Boolean = false,
    @SerializedName("IsEnableMembershipCard") val isEnableMembershipCard: Boolean = false,
    @SerializedName("IsEnableStoredValue") val isEnableStoredValue: Boolean = false,
    @SerializedName("WalletSetting") val walletSettingData: WalletSettingData? = null,
)

/** Whether the wallet is open to the member. */
class WalletSettingData(@SerializedName("IsEnabled") val isEnabled: Boolean = false)
