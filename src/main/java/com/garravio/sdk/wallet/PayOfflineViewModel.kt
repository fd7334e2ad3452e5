/*
 * Drives an offline pay-code screen in which the user picks a stored-value or credit card and a
 * payment grant turns that pick into a pay code. Card picks from the state callbacks and from
 * onPayTypeSelected are held as pending fields. While no paymentReference is held, a pick only
 * raises promptSelection. Once one is held, submitPayment merges the picks into state and either
 * starts PaymentReferenceCoroutine for the chosen card or loads payment methods. getTransaction
 * handles one poll of a transaction: it opens a new payment URL once, or ends polling on a final
 * status and posts the outcome to transactionStatus.
 */
package com.garravio.sdk.wallet

import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.data.paytype.PayType
import com.garravio.sdk.wallet.PayResult2 as PayResult
import history.PaymentUrlHistoryRepo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.wallet.ui.CodeExpiryTimer
import walletcore.InitPayOfflineCoroutine
import walletcore.NextActionType
import app.wallet.ui.PayCodeState
import app.wallet.ui.PayOfflineCreditCardState
import app.wallet.ui.PaymentInfo2
import walletcore.PaymentReferenceCoroutine
import app.wallet.ui.StoredValueDetails
import app.wallet.ui.TransactionQuery
import walletcore.WalletRepo

class PayOfflineViewModel(
    val repo: WalletRepo,
    val accessToken: String,
    val user: UserAccount,
    private val paymentUrlHistoryRepo: PaymentUrlHistoryRepo
) : WalletViewModel() {
    /**
     * Cancelled and cleared by cancelPollingJob, which runs before a new code is requested and
     * when a poll reaches a final result.
     */
    var pollingJob: Job? = null
    var countDownTimer: CodeExpiryTimer? = null
    /**
     * These three fields hold pending picks. submitPayment prefers them over the indexes already
     * in state, then clears all three so a later call falls back to state.
     */
    private var selectedPayType: PayType? = null
    private var selectedStoredCardIndex: Int? = null
    private var selectedCreditCardIndex: Int? = null
    /**
     * This is the grant. While it is null, card picks only set promptSelection, and refresh sets
     * it back to null.
     */
    var paymentReference: String? = null
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val qrCodeBitmap = MutableLiveData<ImageBitmap>()
    /**
     * Each ...View property exposes the same object read-only for observers.
     */
    val qrCodeBitmapView: LiveData<ImageBitmap> = qrCodeBitmap
    val promptSelection = MutableLiveData<Boolean>()
    val promptSelectionView: LiveData<Boolean> = promptSelection
    val showAddCreditCard = MutableLiveData<Boolean>()
    val showAddCreditCardView: LiveData<Boolean> = showAddCreditCard
    val transactionStatus = MutableLiveData<PayResult>()
    val transactionStatusView: LiveData<PayResult> = transactionStatus
    val systemError = MutableLiveData<ErrorType?>()
    val systemErrorView: LiveData<ErrorType?> = systemError
    val selectedInstalment = MutableLiveData<String>()
    val selectedStoredCard = MutableLiveData<String>()

    var timerText: String = UUID.randomUUID().toString()

    /**
     * Fallback state used whenever state has no value yet. Its callbacks record picks in the
     * pending fields rather than writing them into state.
     */
    val initialState = PayCodeState(storedValue = StoredValueDetails(
        onClick = {
            selectedStoredCard.value = it.uuid
        },
        onSelect = {
            selectedStoredCardIndex = it
            if (paymentReference == null) {
                promptSelection.value = true
            } else {
                // With a grant held, a pick turns straight into a new pay code.
                submitPayment()
            }
        }
    ), creditCard = PayOfflineCreditCardState(onSelect = {
        selectedCreditCardIndex = it
        if (paymentReference == null) {
            promptSelection.value = true
        } else {
            submitPayment()
        }
    }, onInstalmentClick = {
        selectedInstalment.value = it
    }, onAddCardClick = {
        showAddCreditCard.value = true
    }))
    val state = MutableLiveData<PayCodeState>()
    val stateView: LiveData<PayCodeState> = state
    val paymentResult = MutableLiveData<PaymentInfo2>()

    /**
     * InitPayOfflineCoroutine runs in viewModelScope, so it is cancelled when the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch {
            InitPayOfflineCoroutine(this@PayOfflineViewModel)
        }
    }

    fun resetState() {
        countDownTimer?.cancel()
        // Keeps everything in the current state except the QR bitmap and the loading flag. Before
        // the first state is set, it starts from initialState.
        state.value = stateView.value.let {
            (it ?: initialState).copy(
                qrCodeBitmap = null,
                isLoading = false
            )
        }
    }

    fun cancelPollingJob() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * One poll of a transaction, looked up by query name and refId. Both error paths shown set
     * SystemFatalError, and hideLoading clears isLoading.
     */
    suspend fun getTransaction(query: TransactionQuery, refId: String) {
        val result = repo.getTransaction(accessToken, user.id, query.name, refId)
        handleResult(
            result,
            onErrorBody = { body ->
                ErrorCode.fromCode(body.body.code).let {
                    when (it) {
                        else -> {
                            systemError.value = ErrorType.SystemFatalError
                        }
                    }
                }
            },
            onError = {
                systemError.value = ErrorType.SystemFatalError
            },
            hideLoading = {
                isLoading.value = false
            },
            onSuccess = { body ->
                body.nextAction?.let { nextAction ->
                    nextAction.type?.let {
                        // The type string is matched to a NextActionType name ignoring case, so
                        // "paymenturl" matches PaymentUrl. Only that type yields a URL; any other
                        // or unknown type gives null.
                        NextActionType.entries.find { type -> it.equals(type.name, true) }.let { type ->
                            when (type) {
                                NextActionType.PaymentUrl -> nextAction.url
                                else -> null
                            }
                        }
                    }
                }.let { url ->
                    // A payment URL is opened only once; a URL seen before falls through to the status check
                    if (url != null && paymentUrlHistoryRepo.contains(url).not()) {
                        // Recording the URL first means a later poll that returns the same URL
                        // takes the status branch instead of opening it again.
                        paymentUrlHistoryRepo.insert(url)
                        cancelPollingJob()
                        resetState()
                        transactionStatus.value = PayResult.Web3DVerifyResult(url)
                    } else {
                        // Formatted with a fixed pattern and Locale.ROOT, so the output does not
                        // depend on the device locale. The value is null when finishedAt is null.
                        val timeText = body.finishedAt?.parseIsoDate()
                            ?.let { SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(it) }
                        val totalAmount =
                            body.amount.formatCurrency(CardType.fromCode(body.currency))
                        val paymentStatus = TransactionStatus.fromCode(body.status)
                        // Any other status posts nothing and leaves the polling job running.
                        when (paymentStatus) {
                            TransactionStatus.Success -> {
                                cancelPollingJob()
                                resetState()
                                // The same formatted amount fills both amount fields. An unknown
                                // payType code falls back to CreditCard.
                                transactionStatus.value = PayResult.SuccessResult(
                                    amount = totalAmount,
                                    originalAmount = totalAmount,
                                    payType = PayType.fromCode(body.payType) ?: PayType.CreditCard,
                                    payTypeData = body.payTypeData,
                                    finishedAt = timeText,
                                    operationId = null
                                )
                            }

                            // Fail and Cancel both post a FailResult with no detail.
                            TransactionStatus.Fail, TransactionStatus.Cancel -> {
                                cancelPollingJob()
                                resetState()
                                transactionStatus.value = PayResult.FailResult(null)
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * True when the card list for that type is loaded, even if it is empty; only a null list
     * counts as not loaded.
     */
    private fun hasItemsFor(payType: PayType) = when (payType) {
        PayType.StoredValue -> stateView.value?.storedValue?.cards != null
        PayType.CreditCard -> stateView.value?.creditCard?.cards != null
    }

    /**
     * Without a grant this only prompts. With one, it reuses the loaded cards or loads them first.
     */
    fun onPayTypeSelected(payType: PayType) {
        selectedPayType = payType
        if (paymentReference != null) {
            if (hasItemsFor(payType)) {
                submitPayment()
            } else {
                startTransaction(payType)
            }
        } else {
            promptSelection.value = true
        }
    }

    /**
     * Clears the one-shot signals so observers do not act on them again.
     */
    fun clearSelections() {
        selectedInstalment.value = null
        transactionStatus.value = null
        systemError.value = null
        showAddCreditCard.value = false
        selectedStoredCard.value = null
    }

    /** With a grant at hand, the pay code for the cards just loaded follows. */
    fun onPaymentMethodsLoaded() {
        if (paymentReference != null) submitPayment()
    }

    /** The grant is asked for again: the one at hand is dropped with the code. */
    fun refresh() {
        // Cancelling first stops a poll for the dropped code from posting a result.
        cancelPollingJob()
        paymentReference = null
        resetState()
    }

    internal fun startTransaction(payType: PayType) {
        // Loading is set before the launch so the indicator covers the whole fetch.
        isLoading.value = true
        viewModelScope.launch {
            GetPaymentMethodsCoroutine(
                this@PayOfflineViewModel,
                payType
            )()
        }
    }

    fun submitPayment() {
        // Captured before resetState, so the copy below starts from the state as it was and not
        // from the reset one.
        val oldState = stateView.value ?: initialState
        val payType = selectedPayType ?: oldState.payType
        val selectedStoredIndex = selectedStoredCardIndex ?: oldState.storedValue?.currentCardIndex
        val selectedCreditIndex =
            selectedCreditCardIndex ?: oldState.creditCard?.currentCardIndex
        // Once consumed, the pending picks are cleared; later calls then use the indexes just
        // written into state.
        selectedPayType = null
        selectedStoredCardIndex = null
        selectedCreditCardIndex = null
        // Polling for the old code stops before a new one is requested.
        cancelPollingJob()
        resetState()
        val creditCardData = oldState.creditCard
        state.value = oldState.copy(
            payType = payType,
            timerText = null,
            qrCodeBitmap = null,
            isLoading = false,
            storedValue = oldState.storedValue?.copy(currentCardIndex = selectedStoredIndex),
            creditCard = creditCardData?.copy(
                currentCardIndex = selectedCreditIndex
            )
        )
        // A null index gives null. A credit index pointing at an expired card also gives null, so
        // the branches below treat it as no pick.
        val selectedCardUUID = when (payType) {
            PayType.CreditCard -> selectedCreditIndex?.let { creditCardData?.cards?.get(it) }
                ?.takeUnless { it.isExpired }?.uuid

            PayType.StoredValue -> selectedStoredIndex?.let { oldState.storedValue?.cards?.get(it) }?.uuid
        }
        // Without a grant nothing is requested, but the state update above still applies.
        paymentReference?.let { refId ->
            when {
                selectedCardUUID != null -> {
                    isLoading.value = true
                    viewModelScope.launch {
                        PaymentReferenceCoroutine(this@PayOfflineViewModel, selectedCardUUID, refId)
                    }
                }

                // Cards are loaded but none is usable or picked. An empty credit card list under
                // CreditCard also raises EmptyCreditCard, and state gets an empty
                // paymentReference.
                hasItemsFor(payType) -> {
                    stateView.value?.let {
                        if (it.creditCard?.cards?.isEmpty() == true && it.payType == PayType.CreditCard) {
                            systemError.value = ErrorType.EmptyCreditCard
                        }
                    }
                    state.value = stateView.value?.copy(
                        paymentReference = ""
                    )
                }

                else -> {
                    // The card list is not loaded yet, so it is fetched. onPaymentMethodsLoaded
                    // calls submitPayment again while a grant is held.
                    startTransaction(payType)
                }
            }

        }
    }

}
