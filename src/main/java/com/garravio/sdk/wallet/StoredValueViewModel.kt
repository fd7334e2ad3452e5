package com.garravio.sdk.wallet

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.wallet.ui.CardSelection
import app.wallet.ui.CardSwitchDialogData
import app.wallet.ui.CreditCardData
import app.wallet.ui.StoredValueSwitchData
import app.wallet.ui.cardImageRes
import com.garravio.sdk.wallet.data.paytype.PayType
import app.wallet.ui.CreditCardCode
import app.wallet.ui.StoredCardCode
import app.wallet.ui.StoredValueOfflineState
import app.wallet.ui.StoredValueScreenState
import app.wallet.ui.StoredValueState
import app.wallet.ui.WalletRepo
import kotlinx.coroutines.launch
import android.os.CountDownTimer
import app.wallet.ui.StoredValuePollingJob
import app.wallet.ui.TransactionQuery
import app.wallet.ui.generateQrCodeCoroutine
import app.wallet.ui.getPaymentMethodPayCode
import kotlinx.coroutines.Job
import java.util.UUID
import java.util.Locale

/**
 * The stored-value page: the user's stored-value cards, paying in store with the selected one,
 * and topping it up online from a credit card, within the wallet's deposit limits (ApplySettings
 * puts them in the state). A top-up spends the grant of the passcode entered before it; the next
 * one asks for the passcode again ([needsGrant]).
 */
class StoredValueViewModel(
    val repository: WalletRepo,
    val accessToken: String,
    val user: UserAccount,
) : WalletViewModel() {
    val state = MutableLiveData<StoredValueState>()
    val isLoading = MutableLiveData(false)
    val loading get() = isLoading
    /** A refusal's error code, or SystemError when the server can't be reached. */
    val errorCode = MutableLiveData<String?>()
    var grant: String? = null
    /** The credit cards to pick from, while the card-switch sheet shows. */
    val cardSwitch = MutableLiveData<CardSwitchDialogData?>()
    lateinit var storedValuesSettings: StoredValuesSettings
    val repo get() = repository
    val accountId get() = user.id
    /** Set when a top-up needs the passcode again for a new grant. */
    val needsGrant = MutableLiveData<Boolean>()
    /** A payment's end, for its result dialog. */
    val transactionState = MutableLiveData<TransactionUiState?>()
    /** The bank's page a top-up continues on, until it is opened. */
    val paymentUrl = MutableLiveData<String?>()

    private val cardsListState = LazyListState()
    private var cards: List<StoredCardCode> = emptyList()
    private var creditCards: List<CreditCardCode> = emptyList()
    private var cardIndex: Int? = null
    private var creditCardIndex: Int? = null
    private var amount: Int? = null

    /** A pay-code error, as its dialog tells it. */
    val errorResult = MutableLiveData<ErrorResult?>()
    val errors get() = errorResult
    val error get() = errorResult
    /** Asks for a card to be added, when the pay code's validation no longer holds. */
    val showAddCreditCard = MutableLiveData<Boolean>()
    /** The id the next pay code is requested under; a new one after each answer from the server. */
    var transactionId: String = UUID.randomUUID().toString()
    /** The running pay code's countdown to its expiry. */
    var countDownTimer: CountDownTimer? = null
    var countdownTimer: CountDownTimer?
        get() = countDownTimer
        set(value) { countDownTimer = value }
    /** Polls the transaction of the shown pay code until it is paid, failed or expired. */
    var pollingJob: Job? = null
    var selectedStoredCardIndex: Int?
        get() = cardIndex
        set(value) { cardIndex = value }
    /** The state before any is published: the page as it is built now. */
    val defaultState: StoredValueState? get() = buildState()

    private val currency: CardType
        get() = state.value?.onlineState?.currency ?: CardType.TWD

    /** The card the page was opened for, kept until the cards first load. */
    var requestedId: String? = null

    /** Loads the payment methods, keeping the cards selected before (else [selectedId], else the default ones). */
    fun load(selectedId: String? = requestedId) {
        viewModelScope.launch {
            isLoading.value = true
            val result = repository.callWallet(
                locale = Locale.getDefault().toLanguageTag(), currency.name, user.sessionToken, user.id, accessToken,
            )
            handleResult(
                result,
                onError = { errorCode.value = it.body.errorCode },
                onException = { errorCode.value = ErrorKind.SystemError.name },
                onFinally = { isLoading.value = false },
            ) { body ->
                val keep = cardIndex?.let { cards.getOrNull(it)?.uuid } ?: selectedId
                val keepCredit = creditCardIndex?.let { creditCards.getOrNull(it)?.uuid }
                cards = body.paymentMethods.filter { it.payType == "StoredValue" }.map {
                    StoredCardCode(
                        it.id, it.data?.cardNumber?.ifEmpty { null } ?: it.displayName.orEmpty(), it.data?.imageUrl.orEmpty(),
                        it.isDefault, currency, it.balance ?: 0, it.displayName.orEmpty(), emptyList(),
                    )
                }
                creditCards = body.paymentMethods.filter { it.payType == "CreditCard" }.map {
                    val number = it.data?.cardNumber.orEmpty()
                    CreditCardCode(
                        it.id, CardBrand.fromValue(it.data?.cardBrand), it.data?.bank ?: it.displayName.orEmpty(),
                        it.isDefault, "****", number, false,
                    )
                }
                cardIndex = cards.indexOfFirst { it.uuid == keep }.takeIf { it >= 0 }
                    ?: cards.indexOfFirst { it.isDefault }.takeIf { it >= 0 } ?: cards.indices.firstOrNull()
                creditCardIndex = creditCards.indexOfFirst { it.uuid == keepCredit }.takeIf { it >= 0 }
                    ?: creditCards.indexOfFirst { it.isDefault }.takeIf { it >= 0 } ?: creditCards.indices.firstOrNull()
                publish()
                requestPayCode()
            }
        }
    }

    fun switchType(newType: PaymentMethodType) {
        state.value = (state.value ?: buildState()).copy(type = newType)
    }

    /** Loads the payment methods again (the cards of [payType] with the others). */
    fun selectPayType(payType: PayType) = load()

    fun refresh() = load()

    /** The bank's page was opened. */
    fun onPaymentUrlOpened() {
        paymentUrl.value = null
    }

    /** The add-card page was opened. */
    fun onAddCreditCardOpened() {
        showAddCreditCard.value = false
    }

    fun stopPolling() = onCountdownEnded()

    /** The shown pay code is dropped with its countdown. */
    fun resetPollingState() {
        resetCountdown()
        state.value = state.value?.let { it.copy(offlineState = it.offlineState?.copy(qrText = "", qrImage = null, expiryText = null, showExpiry = false)) }
    }

    fun selectCard(index: Int) {
        cardIndex = index
        publish()
    }

    fun switchCreditCard() {
        cardSwitch.value = CardSwitchDialogData(
            PayType.CreditCard, creditCardIndex ?: 0,
            creditCards.map { CreditCardData(!it.isExpired, cardImageRes(it.cardType), it.bank, "${it.firstHalf} ${it.secondHalf}") },
        )
    }

    fun switchStoredValue() {
        cardSwitch.value = CardSwitchDialogData(
            PayType.StoredValue, cardIndex ?: 0,
            cards.map { StoredValueSwitchData(it.imageUrl, it.title, it.cardNumber) },
        )
    }

    /** The card picked in the sheet: a credit card to pay from, or the stored-value card to use. */
    fun selectSwitchedCard(index: Int) {
        val type = cardSwitch.value?.type
        cardSwitch.value = null
        if (type == PayType.StoredValue) cardIndex = index else creditCardIndex = index
        publish()
    }

    /** A typed digit is appended to the amount, as long as the amount stays within the deposit limit. */
    fun appendDigit(digit: Int) {
        val next = (amount ?: 0).toLong() * 10 + digit
        if (next <= Int.MAX_VALUE && (amount != null || digit != 0)) amount = next.toInt()
        publish()
    }

    fun removeDigit() {
        amount = amount?.let { it / 10 }?.takeIf { it > 0 }
        publish()
    }

    fun selectOption(index: Int) {
        amount = state.value?.onlineState?.options?.getOrNull(index)?.value
        publish()
    }

    /**
     * Tops up the selected card from the selected credit card, then looks up how the top-up ended.
     * Without a grant (the last one was spent) the passcode is asked for first.
     */
    fun confirm() {
        val target = cardIndex?.let { cards.getOrNull(it) } ?: return
        val payFrom = creditCardIndex?.let { creditCards.getOrNull(it) } ?: return
        val value = amount ?: return
        if (grant == null) {
            needsGrant.value = true
            return
        }
        viewModelScope.launch {
            isLoading.value = true
            val result = WalletUtils.fetchResponse {
                repository.service.getApi().storedValue(
                    accessToken, user.id, "CreditCard",
                    StoredValueRequest(target.uuid, payFrom.uuid, value, currency.name, Grant(grant.orEmpty())),
                )
            }
            handleResult(
                result,
                onError = { errorCode.value = it.body.errorCode; isLoading.value = false },
                onException = { errorCode.value = ErrorKind.SystemError.name; isLoading.value = false },
            ) { body ->
                grant = null
                amount = null
                paymentUrl.value = body?.paymentUrl
                body?.walletTransactionId?.let { getTransactionContinuation(TransactionQuery.WalletTransactionId, it, true) } ?: load()
            }
        }
    }

    /** A new in-store pay code, validated by the passcode's grant (none without one). */
    fun requestPayCode() {
        val validation = grant ?: return
        getPaymentMethodPayCode("Passcode", validation)
    }

    suspend fun PayCodeRenderer(code: String) = generateQrCodeCoroutine(this, code)

    suspend fun PollingJob() = StoredValuePollingJob(this).run()

    fun resetCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /** An expired code is no longer polled. */
    fun onCountdownEnded() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /** Looks up the transaction of pay code [code]: once it ends, its result dialog shows. */
    fun loadCode(code: String, query: TransactionQuery) {
        viewModelScope.launch { getTransactionContinuation(query, code, false) }
    }

    private fun publish() {
        state.value = buildState()
    }

    private fun buildState(): StoredValueState {
        val online = state.value?.onlineState
        val card = cardIndex?.let { cards.getOrNull(it) }
        val upper = online?.upperLimit?.value
        val total = online?.totalLimit?.value
        val overUpper = upper != null && (amount ?: 0) > upper
        val full = total != null && card != null && card.amount + (amount ?: 0) > total
        val inLimits = amount != null && amount!! >= (online?.lowerLimit?.value ?: 0) && !overUpper && !full
        val offline = state.value?.offlineState
        return StoredValueState(
            type = state.value?.type ?: PaymentMethodType.Instore,
            cards = cards,
            currentCardIndex = cardIndex,
            offlineState = offline ?: StoredValueOfflineState(
                qrText = "", qrImage = null, expiryText = null, showExpiry = false,
                cardSelection = CardSelection(cardsListState, ::selectCard), onRefresh = ::requestPayCode,
            ),
            onlineState = StoredValueScreenState(
                currency = currency,
                amount = amount,
                upperLimit = online?.upperLimit,
                lowerLimit = online?.lowerLimit,
                totalLimit = online?.totalLimit,
                showWarning = overUpper || full,
                isFull = full,
                options = online?.options.orEmpty(),
                isValid = inLimits && card != null && creditCardIndex != null,
                creditCards = creditCards,
                selectedIndex = creditCardIndex,
                onAmountChanged = ::selectOption,
                onDigit = ::appendDigit,
                onBackspace = ::removeDigit,
                onSwitchCard = ::switchCreditCard,
                onAddCard = { showAddCreditCard.value = true },
                onConfirm = ::confirm,
                onSwitchStoredValue = ::switchStoredValue,
            ),
            onTypeSwitch = ::switchType,
        )
    }
}
