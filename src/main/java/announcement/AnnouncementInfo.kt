package announcement

import com.google.gson.annotations.SerializedName

/** The shop's announcement: its text, and whether the shop has it switched on. */
class AnnouncementInfo(
    @JvmField @SerializedName("Message") val message: String?,
    @JvmField @SerializedName("IsEnabled") val enabled: Boolean?,
)
