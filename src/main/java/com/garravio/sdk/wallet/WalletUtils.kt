package com.garravio.sdk.wallet

import android.content.Context
import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData
import app.wallet.ui.WalletRepo
import com.squareup.moshi.Json
import keystorage.PublishableKeyStore
import keystorage.ServerTypeStore
import retrofit2.Response
import java.util.Locale

object WalletUtils {

    /** [amount] in minor units, as the currency shows it (NT$1,000). */
    fun formatCurrency(amount: Int, currency: CardType): String = com.garravio.sdk.wallet.formatCurrency(amount, currency)

    /**
     * The wallet's payment methods: stored values and credit cards.
     */
    data class PaymentMethodsResult(
        @Json(name = "paymentMethods") val paymentMethods: List<PaymentMethodItem> = emptyList()
    ) : BaseResponse()

    data class PaymentMethodItem(
        @Json(name = "id") val id: String,
        @Json(name = "payType") val payType: String,
        @Json(name = "isDefault") val isDefault: Boolean = false,
        @Json(name = "displayName") val displayName: String? = null,
        @Json(name = "balance") val balance: Int? = null,
        @Json(name = "data") val data: PaymentMethodDetail? = null,
        @Json(name = "isExpired") val isExpired: Boolean = false,
        @Json(name = "hasInstalmentEntry") val hasInstalmentEntry: Boolean = false,
    ) {
        val payTypeCode: String get() = payType
        val isSelected: Boolean get() = isDefault
    }

    /**
     * A method's own details: a card's bank, number (last digits) and brand; a stored value's name,
     * description, balance, type and card picture.
     */
    data class PaymentMethodDetail(
        @Json(name = "bank") val bank: String? = null,
        @Json(name = "cardNumber") val cardNumber: String = "",
        @Json(name = "cardBrand") val cardBrand: String? = null,
        @Json(name = "imageUrl") val imageUrl: String? = null,
        @Json(name = "name") val name: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "balance") val balance: Int? = null,
        @Json(name = "storedValueType") val storedValueType: String? = null,
    ) {
        val displayName: String get() = bank.orEmpty()
    }

    /** The index of the first item [predicate] holds for; null when none does. */
    fun <T> indexOfFirst(list: List<T>, predicate: (T) -> Boolean): Int? = list.indexOfFirst(predicate).takeIf { it >= 0 }

    fun parseIsoDate(value: String) = value.parseIsoDate()

    fun parseWalletIntent(intent: android.content.Intent?) = com.garravio.sdk.wallet.parseWalletIntent(intent)

    /**
     * A client for the server kept in ServerTypeStore, with the stored publishable key; throws
     * when no key has been stored.
     */
    fun buildClient(context: Context): WalletRepo {
        val key = PublishableKeyStore(context).get() ?: throw Exception("no publishable key")
        return WalletRepo(ServerTypeStore(context).domain(), key, Locale.getDefault().toLanguageTag())
    }

    /**
     * Codes that end the session become SharedFail, other refusals Fail with the parsed error body,
     * anything thrown Error. A success without a body fails under the code "NullBody". The
     * n1-access-token header, when sent, renews the body's access token.
     */
    suspend fun <T : BaseResponse> fetchResponse(request: suspend () -> Response<out T?>): OperationResult<T> {
        return try {
            val response = request()
            val body = response.body()
            when {
                !response.isSuccessful -> {
                    val errorBody = ErrorBody.ErrorBodyParser.parse(response.errorBody()?.string())
                    ApiErrorType.fromCode(errorBody.errorCode)?.let { OperationResult.SharedFail(it) }
                        ?: OperationResult.Fail(ErrorData(response.code(), errorBody))
                }
                body == null -> OperationResult.Fail(
                    ErrorData(response.code(), ErrorBody("NullBody", "Body is null", walletui.EmptyErrorData))
                )
                else -> {
                    accessToken(response)?.let { body.accessToken = it }
                    OperationResult.Success(body)
                }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // A cancelled call (its page's poll stopped) ends without an outcome.
            throw e
        } catch (e: Exception) {
            OperationResult.Error(e)
        }
    }

    /**
     * The body (null for none) on success; a refusal fails with a WalletApiException carrying the
     * error code, anything thrown fails with what was thrown.
     */
    suspend fun fetchResult(block: suspend () -> Response<*>): Result<Any?> {
        return try {
            val response = block()
            if (response.isSuccessful) {
                Result.success(response.body())
            } else {
                val errorBody = ErrorBody.ErrorBodyParser.parse(response.errorBody()?.string())
                Result.failure(WalletApiException(errorBody.errorCode, response.code()))
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun accessToken(response: Response<*>): String? =
        response.headers().names().firstOrNull { it.equals("n1-access-token", ignoreCase = true) }
            ?.let { response.headers()[it] }
}
