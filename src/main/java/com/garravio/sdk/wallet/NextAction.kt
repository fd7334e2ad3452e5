package com.garravio.sdk.wallet

/** What a transaction asks the app to do next (a NextActionType name) and the page it names. */
data class NextAction(
    val type: String? = null,
    val url: String? = null,
)
