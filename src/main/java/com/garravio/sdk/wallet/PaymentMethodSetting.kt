package com.garravio.sdk.wallet

/** The server's payment-method settings; the app reads none of them yet. */
class PaymentMethodSetting
