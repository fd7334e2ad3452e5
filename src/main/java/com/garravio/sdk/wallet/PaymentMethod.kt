package com.garravio.sdk.wallet

/** A payment method of the user as the wallet server lists it. */
typealias PaymentMethod = WalletUtils.PaymentMethodItem
