package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate
import java.math.BigDecimal

/** The answer with a page of the member's point transactions. */
class TransactionReturnCode(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: TransactionData,
)

class TransactionData(
    @SerializedName("TransactionList") val transactionList: List<TransactionInfo>?,
    @SerializedName("TotalCount") val totalCount: Int,
)

/** One point transaction: how the points came or went, when, and for which order. */
class TransactionInfo(
    @SerializedName("Code") val code: String?,
    @SerializedName("Date") val date: TorlanixDate,
    @SerializedName("Points") val points: BigDecimal,
    @SerializedName("OccurType") val occurType: String?,
    @SerializedName("DisplayForOccurInfo") val displayForOccurInfo: String?,
    @SerializedName("DisplayForOccurType") val displayForOccurType: String?,
    @SerializedName("DisplayForOrderId") val displayForOrderId: String?,
    @SerializedName("Description") val description: String?,
)

/** The answer telling whether transactions link to their order's details. */
class TransactionLinkEnableResult(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: TransactionLinkEnable?,
)

class TransactionLinkEnable(@SerializedName("EnableLink") val enableLink: Boolean?)
