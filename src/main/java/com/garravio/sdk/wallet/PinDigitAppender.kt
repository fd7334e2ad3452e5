package com.garravio.sdk.wallet

import app.wallet.ui.PasscodeSubmitHandler
import app.wallet.ui.PinViewModel

/** Appends a typed PIN digit (at most 6) and submits the PIN when the PIN length is 6. */
class PinDigitAppender(
    private val viewModel: PinViewModel,
) : (String) -> Unit {
    override fun invoke(digit: String) {
        val pin = viewModel.pin
        // A null pin counts as empty, and digits typed after six are dropped.
        if ((pin.value ?: "").length < 6) {
            pin.value = (pin.value ?: "") + digit
            // Submission checks pinLength rather than the string just built.
            if (viewModel.pinLength.value == 6)
                PasscodeSubmitHandler(viewModel).invoke(requireNotNull(viewModel.pin.value))
        }
    }
}
