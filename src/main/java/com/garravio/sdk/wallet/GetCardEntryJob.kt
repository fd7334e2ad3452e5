/*
 * Suspending job that asks the view model's repo for a card entry, using its access token, the
 * user id and the pay type and provider from args. It then routes the result through four
 * handlers. Only the card-entry handler acts: it copies the response data into the view model's
 * message LiveData. Each of the other handlers, and the card-entry handler's last argument, gets
 * EmptyAction2.
 */
package com.garravio.sdk.wallet

import kotlinx.coroutines.CoroutineScope
import app.wallet.ui.AddCardEntry
import walletcore.AddCreditCardBottomSheetViewModel
import walletcore.CardEntryHandler
import app.wallet.ui.EmptyAction2
import walletcore.ProcessingHandler
import app.wallet.ui.RequestResultHandler
import app.wallet.ui.SystemErrorHandler

internal class GetCardEntryJob(
    private val viewModel: AddCreditCardBottomSheetViewModel,
    private val args: AddCardEntry
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.repo.getCardEntry(
            viewModel.accessToken,
            viewModel.user.id,
            args.payType,
            args.provider
        )
        with(viewModel) {
            result.handle(
                RequestResultHandler(
                    viewModel,
                    StatusMapper,
                    EmptyAction2
                ),
                SystemErrorHandler(viewModel, EmptyAction2),
                ProcessingHandler(viewModel, EmptyAction2),
                CardEntryHandler(viewModel, { viewModel.message.value = it.data }, EmptyAction2)
            )
        }
    }
}
