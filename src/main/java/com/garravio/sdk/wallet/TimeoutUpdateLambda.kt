package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import walletcore.VerifyViewModel

internal class TimeoutUpdateLambda(
    private val viewModel: AbstractVerifyFragment<BaseResponse, BaseResponse>,
) : (Long) -> Unit {
    /**
     * Rewrites only initCountdown on a copy of the current state. Throws if both the posted and
     * initial states are null.
     */
    override fun invoke(remaining: Long) {
        val verifyViewModel = viewModel.viewModel
        val sectionState = verifyViewModel.sectionState
        // Falls back to the initial state when nothing has been posted yet.
        val current = (sectionState.value ?: verifyViewModel.initialSectionState)!!
        sectionState.value = current.copy(
            initCountdown = VerifyViewModel.formatCountdown(remaining),
        )
    }
}
