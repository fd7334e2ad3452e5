package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import walletui.StatusBarStyle

/**
 * The wallet activity's session as its pages (verify, add card) read it: the same activity-scoped
 * view model, so the token a page renews is the one every later call sends.
 */
typealias VerifyFragmentViewModel = WalletActivityViewModel

/** The activity's status bar style, which a page sets its colour through. */
val VerifyFragmentViewModel.statusBarStyle: MutableLiveData<StatusBarStyle> get() = statusBar

/** The current access token (none yet: empty). */
fun VerifyFragmentViewModel.currentToken(): String = accessToken.orEmpty()

/** The signed-in user; a page asks for it only after the login. */
fun VerifyFragmentViewModel.currentUser(): UserAccount =
    userAccount ?: throw IllegalStateException("no signed-in wallet user")
