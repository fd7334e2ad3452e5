package com.garravio.sdk.wallet

/** The card chosen to pay with on the pay page, with the access token its calls send (renewed in place). */
class SelectedCard(var token: String) {
    fun updateToken(token: String) {
        this.token = token
    }
}
