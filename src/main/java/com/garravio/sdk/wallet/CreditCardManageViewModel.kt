package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.wallet.ui.CreditCard
import app.wallet.ui.WalletRepo
import app.wallet.ui.setDefault
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The credit card management page: the user's saved credit cards, one of them the default card.
 * A failed call leaves its error code in [error] (SystemError when the server can't be reached).
 */
class CreditCardManageViewModel(
    val repository: WalletRepo,
    val accessToken: String,
    val user: UserAccount,
) : WalletViewModel() {
    val cards = MutableLiveData<List<CreditCard>?>()
    val isLoading = MutableLiveData(false)
    val error = MutableLiveData<String?>()
    /** True while a set-default call runs; taps on other cards meanwhile are dropped. */
    var isSettingDefault = false

    /** Loads the user's credit cards. */
    fun refresh() {
        viewModelScope.launch {
            isLoading.value = true
            val result = repository.callWallet(Locale.getDefault().toLanguageTag(), "TWD", user.sessionToken, user.id, accessToken)
            handleResult(
                result,
                onError = { error.value = it.body.errorCode },
                onException = { error.value = ErrorKind.SystemError.name },
                onFinally = { isLoading.value = false },
            ) { body ->
                cards.value = body.paymentMethods.filter { it.payType == "CreditCard" }.map {
                    val number = it.data?.cardNumber.orEmpty()
                    CreditCard(
                        uuid = it.id, name = it.data?.bank ?: it.displayName.orEmpty(), cardNo = number, userName = null,
                        isDefault = it.isDefault, isFDS = false, passwordArray = listOf("****", "****", "****", number),
                        provider = it.data?.cardBrand.orEmpty(), isRegistered = true,
                    )
                }
            }
        }
    }

    /** Makes [card] the default card; on success only that card is marked as the default one. */
    fun setDefault(card: CreditCard) {
        if (isSettingDefault) return
        isSettingDefault = true
        viewModelScope.launch {
            isLoading.value = true
            handleResult(
                repository.setDefault(accessToken, user.id, card.uuid, "CreditCard"),
                onError = { error.value = it.body.errorCode },
                onException = { error.value = ErrorKind.SystemError.name },
                onFinally = { isLoading.value = false; isSettingDefault = false },
            ) {
                cards.value = cards.value?.map { it.copy(isDefault = it.uuid == card.uuid, customerSelected = it.uuid == card.uuid) }
            }
        }
    }
}
