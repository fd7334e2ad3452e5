package com.garravio.sdk.wallet

import app.wallet.ui.NoOpAction

/**
 * Loads the credit card entry for [cardId] and publishes the result to the view model.
 */
internal suspend fun CreditCardManageViewModel.getCardEntry(cardId: String) {
    // Always queries the "CreditCard" type. Error codes go through ErrorCodeMapper, and data
    // through CardEntryResultHandler.
    val result = repository.getCardEntry(accessToken, user.userId, "CreditCard", cardId)
    handleResult(result, ErrorCodeMapper, NoOpAction, CardEntryResultHandler(this))
}
