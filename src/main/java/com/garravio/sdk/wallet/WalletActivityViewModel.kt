package com.garravio.sdk.wallet

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData
import app.wallet.ui.LoginResultType
import app.wallet.ui.PaymentLaunchRequest
import app.wallet.ui.WalletInitialData
import app.wallet.ui.WalletRepo
import app.wallet.ui.settingsLoad
import history.PaymentUrlHistoryRepo
import kotlinx.coroutines.launch
import java.util.Locale
import walletui.StatusBarStyle

/**
 * The wallet activity's session: the trade it was opened for, the multipass login, the signed-in
 * user and status, the theme and settings the server sends, and the error each failed call maps to.
 */
class WalletActivityViewModel(val repository: WalletRepo, val tradeInfo: TradeInfo) : WalletViewModel() {

    /** Opened from a launch request: its multipass token signs the user in (a null one fails the login). */
    constructor(request: PaymentLaunchRequest?, repository: WalletRepo, paymentUrlHistoryRepo: PaymentUrlHistoryRepo) :
        this(repository, TradeInfo(request?.token.orEmpty())) {
        launchSettings = LaunchSettings(request)
        this.paymentUrlHistoryRepo = paymentUrlHistoryRepo
    }

    val repo: WalletApi get() = repository.service.getApi()
    var launchSettings = LaunchSettings(null)
        private set
    var paymentUrlHistoryRepo: PaymentUrlHistoryRepo? = null
        private set
    val isLoading = MutableLiveData(false)
    /** Whether the user's passcode is kept behind biometrics (the settings switch, the passcode pad's biometric entry). */
    val biometricEnabled = MutableLiveData(false)
    val biometricEnrolled get() = biometricEnabled
    val theme = MutableLiveData(ThemeData())
    val settings = MutableLiveData<WalletSettings>()
    val multipass = MutableLiveData<LoginData>()
    var accessToken: String? = null
    var userAccount: UserAccount? = null
    val userStatus = MutableLiveData<UserStatus?>()
    /** The user's status with the theme, rebuilt when either changes (no status yet: null). */
    val initialData = MediatorLiveData<WalletInitialData>().apply {
        addSource(theme) { PaymentDataUpdater(this, this@WalletActivityViewModel, it).invoke() }
        addSource(userStatus) { status -> status?.let { WalletDataUpdater(this, it, this@WalletActivityViewModel).invoke() } }
    }
    /** What a refused login mapped to (an exception: SystemError). */
    val loginEvent = MutableLiveData<LoginResultType?>()
    /** A refused call's error code, shown before the wallet finishes. */
    val errorEvent = MutableLiveData<ErrorCode?>()
    /** Finishes the wallet with this result at once. */
    val errorKind = MutableLiveData<ErrorKind?>()
    val brightness = MutableLiveData<Float>()
    val statusBar = MutableLiveData<StatusBarStyle>()
    val paymentMethods = MutableLiveData<List<WalletUtils.PaymentMethodItem>>()
    /** A forgotten passcode's verification under way, once its first code is sent (none: null). */
    val uiState = MutableLiveData<VerifyConfig?>()
    val state: VerifyConfig? get() = uiState.value

    /** The wallet's own add-card page. */
    fun addCardParameter(): String = repository.domain + "wallet/credit-card"

    /** A renewed access token replaces the current one. */
    fun updateToken(token: String) {
        accessToken = token
    }

    fun currentAccessToken(): String? = accessToken

    var token: String?
        get() = accessToken
        set(value) { accessToken = value }

    fun currentUserAccount(): UserAccount? = userAccount

    /** Keeps the login and its renewed access token, then loads the settings and the user's status. */
    fun setMultipass(session: LoginData) {
        multipass.value = session
        session.accessToken?.let { accessToken = it }
        viewModelScope.launch {
            settingsLoad(this@WalletActivityViewModel)
            loadUser()
        }
    }

    /** Loads the user's status again (after a passcode was set or checked). */
    fun refreshUser() {
        viewModelScope.launch { loadUser() }
    }

    private suspend fun loadUser() {
        isLoading.value = true
        val result = WalletUtils.fetchResponse { repo.getUser(accessToken = accessToken) }
        handleResult(
            result,
            onError = { errorEvent.value = ErrorCode.fromCode(it.body.errorCode) },
            onException = { loginEvent.value = LoginResultType.SystemError },
            onFinally = { isLoading.value = false },
        ) {
            userAccount = it.account()
            userStatus.value = it.status
        }
    }

    /** The signed-in user's payment methods, in the settings' currency. */
    fun loadPaymentMethods() {
        viewModelScope.launch {
            val user = userAccount
            isLoading.value = true
            val result = repository.callWallet(
                locale = Locale.getDefault().toLanguageTag(), settings.value?.storedValuesSetting?.currency ?: "TWD",
                user?.sessionToken, user?.id, accessToken
            )
            handleResult(
                result,
                onError = { errorEvent.value = ErrorCode.fromCode(it.body.errorCode) },
                onException = { errorKind.value = ErrorKind.SystemError },
                onFinally = { isLoading.value = false },
            ) { paymentMethods.value = it.paymentMethods }
        }
    }

    /** Loading ends whatever the outcome; a refusal's error code goes through mapError. */
    suspend fun <T : BaseResponse> handleResult(result: OperationResult<T>, mapError: (String) -> Any?, collect: (T) -> Unit) =
        handleResult(
            result,
            onError = {
                when (val event = mapError(it.body.errorCode)) {
                    is LoginResultType -> loginEvent.value = event
                    is ErrorCode -> errorEvent.value = event
                }
            },
            onException = { loginEvent.value = LoginResultType.SystemError },
            onFinally = { isLoading.value = false },
        ) { collect(it) }

    suspend fun handleSettingsResult(result: OperationResult<WalletSettings>, onError: (ErrorData) -> Unit, onSuccess: (WalletSettings) -> Unit) =
        handleResult(result, onError = onError, onFinally = { isLoading.value = false }) { onSuccess(it) }

    companion object {
        fun userAccountAdapter() = UserAccountAdapter()
    }
}
