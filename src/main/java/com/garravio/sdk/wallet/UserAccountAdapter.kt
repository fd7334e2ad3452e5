package com.garravio.sdk.wallet

import app.wallet.ui.sMoshi

/** The signed-in user as JSON, kept in the saved instance state: a reads it back, f writes it. */
class UserAccountAdapter {
    private val adapter = sMoshi.adapter(UserAccount::class.java)

    fun a(json: String): UserAccount? = adapter.fromJson(json)

    fun f(account: UserAccount?): String = adapter.toJson(account)
}
