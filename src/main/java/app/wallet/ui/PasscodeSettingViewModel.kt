package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletViewModel
import com.garravio.sdk.wallet.fetchResponse
import com.garravio.sdk.wallet.fetchResult
import retrofit2.Response
import kotlinx.coroutines.launch

/** The server side of setting a passcode: checking the current one, setting the new one, and their refusals. */
interface PasscodeSettingHandler<T> {
    suspend fun check(passcode: String): OperationResult<T>

    suspend fun execute(passcode: String): OperationResult<TokenResponseBody>

    /** What a refused check tells the user. */
    fun mapErrorCode(code: String): PasscodeErrorType

    /** What a refused setting tells the user: the server's message, else the general one. */
    fun toErrorMessage(message: String?): String
}

/**
 * Setting a wallet user's passcode: the current one is checked (Checking, then ReadyToSet), then
 * the new one is set (Loading, then Done). A refusal ends the step with its error.
 */
class PasscodeSettingViewModel<T>(val resultHandler: PasscodeSettingHandler<T>) : WalletViewModel() {
    enum class SettingState { Idle, Checking, ReadyToSet, Setting }

    enum class UiState { Idle, Loading, Done }

    val settingState = MutableLiveData(SettingState.Idle)
    val state = MutableLiveData(UiState.Idle)
    val errorMessage = MutableLiveData<PasscodeErrorType>()
    val errorState = MutableLiveData<String>()

    fun setPasscode(passcode: String) {
        state.value = UiState.Loading
        settingState.value = SettingState.Setting
        viewModelScope.launch { setPasscodeCoroutine(this@PasscodeSettingViewModel, passcode) }
    }

    fun finishChecking() {
        settingState.value = SettingState.Idle
    }

    fun finishLoading() {
        state.value = UiState.Idle
        settingState.value = SettingState.ReadyToSet
    }
}

/** A signed-in user's passcode: checked with the current one, then set anew. */
class UserPasscodeSetting(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: UserAccount,
    private val generalError: String,
) : PasscodeSettingHandler<BaseResponse> {
    override suspend fun check(passcode: String) =
        fetchResponse { checkPasscodeCoroutine2(repo, accessToken, user.sessionToken, passcode) }

    override suspend fun execute(passcode: String) = fetchResult {
        val response = SetPasscodeSuspendAction(repo, accessToken, user.sessionToken, passcode)()
        // A set passcode is answered without a body; a renewed token comes in the header.
        if (response.isSuccessful) Response.success(TokenResponseBody(), response.headers())
        else Response.error(response.errorBody()!!, response.raw())
    }

    override fun mapErrorCode(code: String) =
        PasscodeErrorType.values().find { it.name.equals(code, true) } ?: PasscodeErrorType.UncaughtError

    override fun toErrorMessage(message: String?) = message?.takeIf { it.isNotEmpty() } ?: generalError
}
