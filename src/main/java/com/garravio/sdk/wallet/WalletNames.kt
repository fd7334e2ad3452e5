package com.garravio.sdk.wallet

/** The wallet server's error codes, as the card management calls name them. */
typealias WalletErrorCode = ErrorCode

/** Loads the card entry of a sheet's entry (the job CardEntryReference launches). */
internal typealias AddCardEntryLambda = GetCardEntryJob

/** The wallet page that pays with a pay code in store: PaymentMethodFragment with "passcode.destination" PayOffline. */
typealias PayOfflineFragment = PaymentMethodFragment

/** The stored-value page: PaymentMethodFragment with "passcode.destination" StoredValue. */
typealias WalletViewModel3 = PaymentMethodFragment

/** Asks for the passcode again for a new grant: PaymentMethodFragment with PayOfflineRefresh or StoredValueRefresh. */
typealias RefreshFragment = PaymentMethodFragment

typealias OfflineRefreshFragment = PaymentMethodFragment

typealias PayOfflineRefreshFragment = PaymentMethodFragment

/** The web page a payment or a card entry continues on (its address in "param3"). */
internal typealias ResultFragment = AddCreditCardFragment

/** A payment method's details, under the names the pay pages read them by. */
typealias StoredValueInfo = WalletUtils.PaymentMethodDetail

typealias PayTypeData = WalletUtils.PaymentMethodDetail

typealias ErrorState = ErrorType

typealias WalletErrorType = ErrorType

/** What a stored-value card is: the wallet's own stored value or a member card's. */
enum class StoredValueType {
    Wallet,
    MembershipCard;

    companion object {
        fun parse(value: String?): StoredValueType = entries.firstOrNull { it.name == value } ?: Wallet
    }
}
