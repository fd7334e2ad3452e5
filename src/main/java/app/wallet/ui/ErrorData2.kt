package app.wallet.ui

/** The name the wallet's result handlers give ErrorData (as FragmentBindings imports it). */
typealias ErrorData2 = ErrorData
