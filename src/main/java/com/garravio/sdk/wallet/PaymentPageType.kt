package com.garravio.sdk.wallet

import app.wallet.ui.PaymentSource

/** The page a payment recommendation is asked for: paying online, or the stored value's own. */
enum class PaymentPageType { OnlinePaymentPage, Default }

/** A recommendation given as the name of a way to pay (a PaymentMethodType). */
data class StringPaymentType(val value: String) : PaymentSource
