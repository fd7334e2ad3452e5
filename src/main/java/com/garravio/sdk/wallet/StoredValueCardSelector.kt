/*
 * Selects a stored-value card by index by reposting the same list with that index, and does
 * nothing while no data is posted.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.StoredValueCardsData

internal class StoredValueCardSelector(
    private val receiver: CreditCardViewModel,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        receiver.cardEntryLiveData.value =
            receiver.cardEntryLiveData.value?.let { StoredValueCardsData(it.list, index) }
    }
}
