package com.garravio.sdk.wallet

import app.wallet.ui.VerifyViewModel

internal class TimeoutUpdateLambda(
    private val viewModel: AbstractVerifyFragment<*, *>,
) : (Long) -> Unit {
    /**
     * Rewrites only initCountdown on a copy of the current state. Throws if both the posted and
     * initial states are null.
     */
    override fun invoke(remaining: Long) {
        val verifyViewModel = viewModel.getViewModel()
        val sectionState = verifyViewModel.resendStateLive
        // Falls back to the initial state when nothing has been posted yet.
        val current = (sectionState.value ?: verifyViewModel.resendState)!!
        sectionState.value = current.copy(
            initCountdown = VerifyViewModel.formatCountdown(remaining),
        )
    }
}
