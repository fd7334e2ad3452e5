package com.garravio.sdk.wallet

/** The page that asks for the passcode, then shows the page of "passcode.destination". */
typealias PasscodeEnterFragment = PaymentMethodFragment

/** The stored-value page: PaymentMethodFragment with "passcode.destination" StoredValue. */
typealias StoredValueFragment = PaymentMethodFragment
