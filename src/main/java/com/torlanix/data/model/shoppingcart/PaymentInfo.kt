package com.torlanix.data.model.shoppingcart

import com.google.gson.annotations.SerializedName

/** The answer to a payment-info request: its return code and the shop's payment rows. */
data class PaymentInfoResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: List<PaymentInfo>,
)

/** One row of a payment declaration: [type] says whether [value] is text, an image host path or a note. */
data class PaymentInfo(
    @SerializedName("Type") val type: String?,
    @SerializedName("Title") val title: String?,
    @SerializedName("Value") val value: String?,
)

enum class PaymentInfoType {
    Text,
    Image,
    Note;

    companion object {
        /** The type named [type], or null for a type the app does not know. */
        @JvmStatic
        fun from(type: String?): PaymentInfoType? = entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
    }
}
