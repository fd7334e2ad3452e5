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
