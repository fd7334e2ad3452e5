package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.wallet.ui.CreditCard
import app.wallet.ui.DomainConfig
import app.wallet.ui.BaseResponse
import app.wallet.ui.ManageAction
import app.wallet.ui.WalletRepo
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The credit card management page: the user's saved credit cards, one of them the default card.
 * A failed call leaves what it means in [error].
 */
class CreditCardManageViewModel(
    val repository: WalletRepo,
    val accessToken: String,
    val user: UserAccount,
) : WalletViewModel() {
    val cards = MutableLiveData<List<CreditCard>?>()
    val isLoading = MutableLiveData(false)
    /** What a refused call means (a SetDefaultResult, or an ErrorResult for a card entry). */
    val error = MutableLiveData<Any?>()
    /** The card entry page to open: the default one or a provider's. */
    val cardEntryUrl = MutableLiveData<String?>()
    val config = DomainConfig(repository.domain)
    /** Told once when a card became the default one. */
    val action = MutableLiveData<ManageAction?>()
    /** True while a set-default call runs; taps on other cards meanwhile are dropped. */
    var isSettingDefault = false
    var isProcessing: Boolean
        get() = isSettingDefault
        set(value) { isSettingDefault = value }

    /** Loads the user's credit cards. */
    fun refresh() {
        viewModelScope.launch {
            isLoading.value = true
            val result = repository.callWallet(locale = Locale.getDefault().toLanguageTag(), "TWD", user.sessionToken, user.id, accessToken)
            handleResult(
                result,
                onError = { error.value = SetDefaultResult.SystemFatalError },
                onException = { error.value = SetDefaultResult.SystemFatalError },
                onFinally = { isLoading.value = false },
            ) { body ->
                cards.value = body.paymentMethods.filter { it.payType == "CreditCard" }.map {
                    val number = it.data?.cardNumber.orEmpty()
                    CreditCard(
                        uuid = it.id, name = it.data?.bank ?: it.displayName.orEmpty(), cardNo = number, userName = null,
                        isDefault = it.isDefault, isFDS = false, passwordArray = listOf("****", "****", "****", number),
                        provider = it.data?.cardBrand.orEmpty(), isRegistered = true, hasInstallment = it.hasInstalmentEntry,
                    )
                }
            }
        }
    }

    /** The set-default call for [card] (SetDefaultReference lets one run at a time). */
    suspend fun updateDefault(card: CreditCard) = SetDefaultCoroutine(this, card)()

    /** A refused call's error code as [mapError] maps it (no answer: SystemFatalError); [onDone] runs last, whatever the outcome. */
    suspend fun <T : BaseResponse> handleResult(
        result: OperationResult<T>, mapError: (String) -> Any, onDone: () -> Unit, onSuccess: (T) -> Unit,
    ) = handleResult(
        result,
        onError = { error.value = mapError(it.body.errorCode) },
        onException = { error.value = SetDefaultResult.SystemFatalError },
        onFinally = { isLoading.value = false; onDone() },
        onSuccess = { onSuccess(it) },
    )
}
