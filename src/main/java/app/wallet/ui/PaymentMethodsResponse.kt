package app.wallet.ui

import com.garravio.sdk.wallet.WalletUtils

/** The body of the payment-methods call. */
typealias PaymentMethodsResponse = WalletUtils.PaymentMethodsResult
