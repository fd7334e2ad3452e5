package app.wallet.ui

/** A recommended way to pay. */
interface PaymentSource
