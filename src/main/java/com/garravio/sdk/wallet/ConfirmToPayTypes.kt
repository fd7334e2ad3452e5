package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

/** The confirm-to-pay page's view model and page, under the names their pieces use. */
typealias ConfirmToPayViewModel = WalletViewModel2
typealias WalletFragment2 = ConfirmToPayFragment

/** The currencies a payment method's amounts are in. */
typealias CurrencyFormat = CardType

/** A payment method's details, read as a credit card's or a stored value's. */
typealias CreditCardData = WalletUtils.PaymentMethodDetail
typealias StoredValueData = WalletUtils.PaymentMethodDetail

/** The first digits of the card's number (none sent: masked) and its last ones. */
val CreditCardData.tail: String get() = ""
val CreditCardData.head: String get() = cardNumber

/** The card's co-brand: its name, when the details give one. */
val CreditCardData.coBrand: CreditCardData? get() = takeIf { name != null }

/** A stored value's picture, balance as shown and balance (minor units); its currency code, when sent. */
val StoredValueData.symbol: String? get() = imageUrl
val StoredValueData.amount: String? get() = description ?: name
val StoredValueData.value: Int? get() = balance
val StoredValueData.currencyCode: String? get() = null

/** How a pending trade stands. */
enum class PendingResultType { Pending, Success, Fail, Cancel }

/**
 * The trade waiting to be paid: until when ([finishTime], ISO), its currency ([cardType]), its
 * transaction id ([count]), amount ([detail], minor units), status ([resultName]) and order ([extra]).
 */
data class PendingTransaction(
    @field:Json(name = "finishTime") val finishTime: String,
    @field:Json(name = "cardType") val cardType: String?,
    @field:Json(name = "count") val count: Int?,
    @field:Json(name = "detail") val detail: Int,
    @field:Json(name = "resultName") val resultName: String?,
    @field:Json(name = "extra") val extra: String?,
) : BaseResponse()

/** A refused transaction lookup's code; an unknown code gives null. */
enum class TransactionCode {
    NotFound;

    companion object {
        fun parse(code: String?): TransactionCode? = entries.firstOrNull { it.name.equals(code, ignoreCase = true) }
    }
}
