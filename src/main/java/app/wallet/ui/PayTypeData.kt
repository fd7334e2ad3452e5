package app.wallet.ui

/** The pay-type specific part of a payment (card details, instalments, ...). */
interface PayTypeData
