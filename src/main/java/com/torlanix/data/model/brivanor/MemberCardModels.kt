package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** What a member may do with their cards. */
enum class MembershipCardOperationType {
    Binding,
    Remove,
    TransferPoint,
}

/** The card operations the shop allows. */
data class MembershipCardOperationSettings(@SerializedName("OperationSettings") val operationSettings: List<OperationSetting>?) {
    /** One operation: whether it is on, and for Binding the length a card code has and how a code is checked. */
    data class OperationSetting(
        @SerializedName("Type") val type: MembershipCardOperationType?,
        @SerializedName("IsEnabled") val isEnabled: Boolean,
        @SerializedName("CardCodeLength") val cardCodeLength: String?,
        @SerializedName("ValidateRule") val validateRule: MembershipCardOperationValidateRule? = null,
    )
}

/** How a card code is checked when a card is bound: by its last CardCodeLength characters. */
enum class MembershipCardOperationValidateRule {
    SuffixMembershipCardCode,
}

/** One of the member's cards as the shop sends it. */
data class MemberCardData(
    @SerializedName("CardCode") val cardCode: String,
    @SerializedName("CardTitle") val cardTitle: String,
    @SerializedName("Point") val point: BigDecimal?,
    @SerializedName("IsDefault") val isDefault: Boolean,
    @SerializedName("Transferable") val transferable: Boolean,
)

/** Binds the card with [cardCode] to the signed-in member. */
data class MemberBindCardRequestBody(@SerializedName("ShopId") val shopId: Int, @SerializedName("CardCode") val cardCode: String)

/** Removes the card; its points go to the default card when [transferPoint]. */
data class MemberRemoveCardRequestBody(
    @SerializedName("CardCode") val cardCode: String,
    @SerializedName("TransferPoint") val transferPoint: Boolean,
)

/** Moves a card's points to the default card. */
/** Moves the points of card [cardCode] to card [toCardCode], or to the default card when that is null. */
data class MemberTransferPointRequestBody(@SerializedName("CardCode") val cardCode: String, @SerializedName("ToCardCode") val toCardCode: String? = null)

/** The answer to a bind: API0001 bound (with the card's code), API0002 already the member's, others failed. */
data class MemberBindCardData(
    @SerializedName("ReturnCode") val returnCode: ReturnCode?,
    @SerializedName("Data") val data: Data?,
) {
    enum class ReturnCode { API0001, API0002, API0003 }

    data class Data(@SerializedName("MembershipCardCode") val membershipCardCode: String?)
}
