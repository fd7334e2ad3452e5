package com.torlanix.data.model.notify

import api.coroutines.ApiEnvelope
import com.google.gson.annotations.SerializedName

/** One push notification setting of the member: its [type] (a NotifyType name) and whether it is on. */
class NotifyProfile(
    @JvmField @SerializedName("Type") var type: String?,
    @JvmField @SerializedName("SwitchValue") var switchValue: Boolean,
)

class NotifyProfileData(@JvmField @SerializedName("APPPushProfileList") var APPPushProfileList: List<NotifyProfile>)

/** The shop API's answer with the push profiles; sent back whole to update them. */
class NotifyProfileReturnCode(
    @SerializedName("ReturnCode") override val returnCode: String?,
    @SerializedName("Message") override val message: String?,
    @JvmField @SerializedName("Data") var Data: NotifyProfileData,
) : ApiEnvelope<NotifyProfileData> {
    override fun payload(): NotifyProfileData? = Data
}
