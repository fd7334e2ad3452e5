/*
 * Holds one trade's pay state and drives its payment. grantToken and methods feed canProceed,
 * which is recomputed whenever either changes once both hold values. checkGrantExpiry turns an
 * expired grant into a Timeout status. confirm pays with the selected method, taking the
 * stored-value grant first, then passes the response to TransactionLoader. The UI learns the
 * outcomes through the LiveData fields.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.jvm.internal.FunctionAdapter
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.ExpiryInfo
import app.wallet.ui.PaymentInfo2
import app.wallet.ui.TransactionPaymentMethods
import app.wallet.ui.WalletOption
import wallet.WalletRepo

class WalletViewModel2(
    repo: WalletRepo,
    accessToken: String,
    user: UserAccount,
) : WalletViewModel() {
    /**
     * Set from the pay response in confirm; null until a payment has been answered.
     */
    var currentTradeId: String? = null
    /**
     * Method id last sent to pay: a card's id, otherwise the stored value's mpId.
     */
    var currentUuid: String? = null
    /** Where the shop takes the user once the trade is paid (none: null). */
    var redirectUrl: String? = null
    val accessToken: String = accessToken
    /**
     * Becomes Timeout in checkGrantExpiry and SystemFatalError when paying fails or throws.
     */
    val paymentStatus = MutableLiveData<WalletState>()
    var statusText: String = UUID.randomUUID().toString()
    /**
     * Busy flag for the pay call: true before it starts, false again through onFinally.
     */
    val paymentSuccess = MutableLiveData<Boolean>()
    val paymentInfo = MutableLiveData<PaymentInfo2>()
    val repository: WalletRepo = repo
    val user: UserAccount = user
    val methods = MutableLiveData<TransactionPaymentMethods>()
    /**
     * Expiry info: expiresAt limits validity, amount bounds stored-value payments, and seconds is
     * sent as the trade to pay.
     */
    val grantToken = MutableLiveData<ExpiryInfo>()
    /**
     * True only for a selected unexpired card or a stored value whose balance covers the grant
     * amount; unset until both sources have values.
     */
    val canProceed = MediatorLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val isGrantValid = MutableLiveData<Boolean>()
    val dialogRequest = MutableLiveData<PayResult2>()
    /** The passcode's grant a stored value pays with; asked for (needsGrant) when there is none. */
    var grant: String? = null
    /**
     * Raised by confirm when a stored value is chosen with no grant held; confirm must run again
     * after grant is set.
     */
    val needsGrant = MutableLiveData<Boolean>()
    init {
        canProceed.addSource(
            grantToken,
            WalletViewModel2.FunctionObserver { expInfo ->
                methods.value?.let {

                        methods ->
                    val curr =
                        methods.methods.firstOrNull { f ->
                            f.isSelected
                        }
                    // Example: balance 500 against amount 500 enables (>=), 499 disables; a card
                    // is judged only on isExpired, whatever the amount.
                    if ((curr is CreditCardTransaction && !curr.isExpired) || (curr is WalletOption && curr.balance >= expInfo.amount)
                    ) {
                        canProceed.value = true
                    } else {
                        canProceed.value = false
                    }
                }
            },
        )
        canProceed.addSource(
            methods,
            WalletViewModel2.FunctionObserver { m ->
                grantToken.value?.let { tok ->
                    val curr =
                        m.methods.firstOrNull { f ->
                            f.isSelected
                        }
                    if ((curr is CreditCardTransaction && !curr.isExpired) || (curr is WalletOption && curr.balance >= tok.amount)
                    ) {
                        canProceed.value = true
                    } else {
                        canProceed.value = false
                    }
                }
            },
        )
    }

    /**
     * Observer wrapping a lambda; equality and hash follow the wrapped function, so wrappers of
     * the same lambda count as one observer.
     */
    class FunctionObserver<T>(
        private val function: (T) -> Unit,
    ) : Observer<T>,
        FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override operator fun equals(other: Any?): Boolean {
            val result: Boolean
            if (other is Observer<*> && other is FunctionAdapter) {
                val delegate = other.getFunctionDelegate()
                result = function == delegate
            } else {
                result = false
            }

            return result
        }

        override fun hashCode(): Int = function.hashCode()

        override fun onChanged(value: T) {
            function(value)
        }
    }

    fun checkGrantExpiry() {
        grantToken.value?.let { meth ->
            val currTime = System.currentTimeMillis()
            // Compares with current epoch milliseconds; an expiry exactly equal to now still
            // counts as valid.
            if (meth.expiresAt < currTime) {
                // has expired
                paymentStatus.value = WalletState.Timeout
            } else {
                isGrantValid.value = true
            }
        }
    }

    /**
     * Pays the pending trade with the selected method (a card in its chosen instalments), then
     * looks the transaction up and shows how it ended. Nothing selected or no trade: no call. A
     * stored value pays with the passcode's grant, asked for first.
     */
    fun confirm() {
        val trade = grantToken.value?.seconds ?: return
        val method = methods.value?.methods?.firstOrNull { it.isSelected } ?: return
        val card = method as? CreditCardTransaction
        val uuid = card?.id ?: (method as WalletOption).mpId
        // Cards never need the grant; without one, a stored value only raises needsGrant.
        if (card == null && grant == null) {
            needsGrant.value = true
            return
        }
        // The grant is read and cleared before paying, so each grant goes with at most one
        // payment.
        val validation = grant
        grant = null
        currentUuid = uuid
        viewModelScope.launch {
            paymentSuccess.value = true
            handleResult(
                repository.pay(accessToken, user.id, trade.toString(), uuid, card?.selectInstalment?.numberOfInstalment, validation),
                onError = { paymentStatus.value = WalletState.SystemFatalError },
                onException = { paymentStatus.value = WalletState.SystemFatalError },
                onFinally = { paymentSuccess.value = false },
            ) {
                currentTradeId = it.tradeId
                // Blank redirect URLs are kept as null, so "  " becomes null.
                redirectUrl = it.redirectUrl.takeIf(String::isNotBlank)
                TransactionLoader(this@WalletViewModel2, it.walletTransactionId).load()
            }
        }
    }
}
