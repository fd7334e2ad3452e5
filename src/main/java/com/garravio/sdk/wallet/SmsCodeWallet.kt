package com.garravio.sdk.wallet

import app.wallet.ui.UseCaseViewModel

/** A wallet screen that sends the member an SMS verification code through its view model. */
interface SmsCodeWallet {
    val viewModel: UseCaseViewModel<*>
}
