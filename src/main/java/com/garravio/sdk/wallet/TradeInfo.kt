package com.garravio.sdk.wallet

/** The trade the wallet was opened for; its id signs the user in (multipass login). */
data class TradeInfo(val id: String)
