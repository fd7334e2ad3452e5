package com.garravio.sdk.wallet

import app.wallet.ui.LaunchRequest

/**
 * What the launch asked of the wallet: with shouldVerify off, the login skips the SMS prompt
 * (passcodeValidate) and the status screens skip the verify prompt and welcome
 * (verificationCodeValidate); screenMode is the landing screen (Check without a request).
 */
class LaunchSettings(request: LaunchRequest?) {
    val passcodeValidate: Boolean = request?.shouldVerify == false
    val verificationCodeValidate: Boolean = request?.shouldVerify == false
    val screenMode: ScreenMode = request?.page ?: ScreenMode.Check
}
