/*
 * Holds the LiveData a credit card screen observes: payment details, a loading flag, error events,
 * the card list and a stored-value card entry. Each is created with no value, so observers see
 * null until something posts to it.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import app.wallet.ui.CreditCardDataItem
import walletcore.PaymentInfo
import app.wallet.ui.StoredValueCardsData
import walletcore.WalletRepo

internal class CreditCardViewModel(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: UserAccount
) : WalletViewModel() {
    val detailsLiveData = MutableLiveData<PaymentInfo>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<ErrorEvent>()
    val cardsLiveData = MutableLiveData<List<CreditCardDataItem>>()
    val cardEntryLiveData = MutableLiveData<StoredValueCardsData>()
}
