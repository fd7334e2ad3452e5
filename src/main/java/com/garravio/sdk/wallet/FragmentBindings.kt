/*
 * Collects helpers for the wallet screens: back-press registration, turning Retrofit responses
 * into OperationResult values, money and ISO timestamp formatting, launch-intent parsing, client
 * construction, Coil image loading, and LiveData or fragment-result observers. The two fetch
 * functions share one flow. Each runs the request, picks up the access token header, and sorts
 * failures into shared API errors or per-call failures. Any exception thrown along the way comes
 * back as OperationResult.Error. Most fragment helpers bind to viewLifecycleOwner, so they must be
 * called while the fragment's view exists, and they stop on their own when it is destroyed.
 */
package com.garravio.sdk.wallet

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.wallet.config.WalletConfigs
import app.wallet.storage.WalletStorage
import app.wallet.ui.BaseResponse
import app.wallet.ui.CardResultListener
import app.wallet.ui.ErrorData as ErrorData2
import app.wallet.ui.FragmentBackPressAction
import walletui.EmptyErrorData as NoFieldErrors
import app.wallet.ui.PaymentLaunchRequest
import app.wallet.ui.TokenResponseBody
import app.wallet.ui.WalletRepo
import app.wallet.ui.showErrorDialog
import coil.ImageLoader
import coil.request.ImageRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.util.Date
import java.util.Locale
import retrofit2.Response

/**
 * The callback is returned so the caller can enable or disable it later, and the dispatcher drops
 * it when the view lifecycle ends.
 */
fun Fragment.addBackCallback(
    onBack: (() -> Unit)?,
    isCancelable: Boolean
): OnBackPressedCallback {
    val callback = FragmentBackPressAction(this, onBack, isCancelable)

    return requireActivity()
        .onBackPressedDispatcher
        .addCallback(
            owner = viewLifecycleOwner,
            onBackPressed = callback
        )
}

/**
 * Returns the position of the first item that matches the predicate, 0 when the list is non-empty
 * and nothing matches, and null for an empty list. For example, with three items where the second
 * and third match, indices holds 1 and 2, and 1 is returned.
 */
fun <T> ArrayList<T>.indexOfFirst(predicate: (T) -> Boolean): Int? {
    var index = 0
    val indices = ArrayList<Int>()
    for (item in this) {
        if (predicate(item)) {
            indices.add(index)
        }
        index++
    }
    // Falls back to the first position when nothing matches in a non-empty list
    val candidates = if (indices.isEmpty()) {
        if (isNotEmpty()) listOf(0) else emptyList()
    } else {
        indices
    }
    return candidates.firstOrNull()
}

/**
 * Maps the response in a fixed order. A non-success status becomes SharedFail when ApiErrorType
 * recognises the error code, and Fail with the status code otherwise. A success with no body
 * becomes Fail with a synthetic NullBody error. Only a success with a body becomes Success.
 */
suspend fun <T : BaseResponse> fetchResponse(block: suspend () -> Response<out T?>): OperationResult<T> {
    return try {
        val response = block()
        // Header names are compared ignoring case, and the value of the first match is copied onto
        // the body only on success.
        val tokenHeader = response.headers().names()
            .firstOrNull { it.equals("n1-access-token", ignoreCase = true) }
        val accessToken = tokenHeader?.let { response.headers()[it] }

        val body = response.body()
        when {
            !response.isSuccessful -> {
                val errorBody = response.errorBody()
                // The raw error text is read here, and any exception thrown while reading or
                // parsing it ends in the catch below as Error.
                val errorBody1 = ErrorBody.ErrorBodyParser.parse(errorBody?.string())
                val apiError = ApiErrorType.fromCode(errorBody1.errorCode)

                if (apiError == null) {
                    val errorData = ErrorData2(
                        statusCode = response.code(),
                        body = errorBody1
                    )
                    OperationResult.Fail(errorData)
                } else {
                    OperationResult.SharedFail(apiError)
                }
            }

            body == null -> {
                val dummyBody = ErrorBody(
                    errorCode = "NullBody",
                    message = "Body is null",
                    data = NoFieldErrors,
                )

                val errorData = ErrorData2(
                    statusCode = response.code(),
                    body = dummyBody
                )

                OperationResult.Fail(errorData)
            }

            else -> {
                if (accessToken != null) {
                    body.accessToken = accessToken
                }
                OperationResult.Success(body)
            }
        }
    } catch (e: Exception) {
        // An exception from the request itself, such as a network failure, is returned as Error
        // rather than thrown to the caller.
        OperationResult.Error(e)
    }
}

/**
 * Failures are mapped the same way as in fetchResponse, but a successful response's body is
 * ignored. A fresh TokenResponseBody is returned carrying only the access token header, if
 * present, so a success with an empty body still counts as Success.
 */
suspend fun fetchResult(block: suspend () -> Response<out TokenResponseBody?>): OperationResult<TokenResponseBody> {
    return try {
        val response = block()
        val tokenHeader = response.headers().names()
            .firstOrNull { it.equals("n1-access-token", ignoreCase = true) }
        val accessToken = tokenHeader?.let { response.headers()[it] }

        when {
            response.isSuccessful -> {
                val b = TokenResponseBody()
                if (accessToken != null) {
                    b.accessToken = accessToken
                }
                OperationResult.Success(b)
            }

            else -> {
                val errorBody = response.errorBody()
                val errorBody1 = ErrorBody.ErrorBodyParser.parse(errorBody?.string())
                val apiError = ApiErrorType.fromCode(errorBody1.errorCode)

                if (apiError == null) {
                    val errorData = ErrorData2(
                        statusCode = response.code(),
                        body = errorBody1
                    )
                    OperationResult.Fail(errorData)
                } else {
                    OperationResult.SharedFail(apiError)
                }
            }

        }
    } catch (e: Exception) {
        OperationResult.Error(e)
    }
}


fun formatCurrency(amountMinorUnits: Int, currency: CardType): String {
    // Shifts the decimal point currency.digits places: 123456 with 2 digits becomes 1234.56, and
    // 1500 with 0 digits stays 1500. The fraction limits equal the value's scale, so
    // RoundingMode.DOWN leaves these results unchanged.
    val amountMajor = BigDecimal(amountMinorUnits).movePointLeft(currency.digits)
    // The default locale's currency pattern sets symbol placement and grouping size, while the
    // symbols below replace its currency sign and separators. The cast assumes that locale's
    // formatter is a DecimalFormat.
    val format = NumberFormat.getCurrencyInstance() as DecimalFormat

    format.maximumFractionDigits = currency.digits
    format.minimumFractionDigits = currency.digits

    val symbols = DecimalFormatSymbols().apply {
        currencySymbol = currency.symbol
        internationalCurrencySymbol = currency.symbol
        decimalSeparator = currency.decimalSeparator
        groupingSeparator = currency.groupingSeparator
    }

    format.decimalFormatSymbols = symbols
    format.roundingMode = RoundingMode.DOWN
    return format.format(amountMajor)
}

@JvmName("parseIsoDateOf")
fun parseIsoDate(value: String): Date? = value.parseIsoDate()

/**
 * Accepts only an ISO local date, 'T', an ISO local time with optional seconds and fraction, and a
 * literal 'Z'. Numeric offsets or a missing 'Z' fail to parse and, like any other failure, give
 * null. The formatter is rebuilt on every call.
 */
fun String.parseIsoDate(): Date? {
    return try {
        val formatter = DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .appendLiteral('T')
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .appendLiteral('Z')
            .toFormatter(Locale.ROOT)

        val localDateTime = LocalDateTime.parse(this, formatter)
        // The trailing 'Z' is treated as UTC.
        val instant = localDateTime.toInstant(ZoneOffset.UTC)
        Date.from(instant)
    } catch (_: Exception) {
        null
    }
}

/**
 * A null intent yields null because multiPass is then null. Both multiPass and a non-null result
 * from ScreenMode.fromLanding are required, while the flags default to no welcome and to
 * verification on.
 */
fun parseWalletIntent(intent: Intent?): PaymentLaunchRequest? {
    val multiPass = intent?.getStringExtra("walletMultiPass")
    val shouldWelcome = intent?.getBooleanExtra("shouldWalletWelcome", false) ?: false
    val shouldVerify = intent?.getBooleanExtra("shouldWalletVerify", true) ?: true
    val landing = ScreenMode.fromLanding(intent?.getStringExtra("walletLanding"))


    return if (multiPass != null && landing != null)

        PaymentLaunchRequest(
            multiPass = multiPass,
            landing = landing,
            shouldVerify = shouldVerify,
            shouldWelcome = shouldWelcome
        )
    else
        null
}

/**
 * Reads the publishable key from stored preferences and throws when none has been saved, so it
 * must run after that key is stored. The endpoint domain and credential come from WalletConfigs.
 */
fun Context.buildClient(): WalletRepo {
    val prefs = WalletStorage(this)
    val configs = WalletConfigs(this)

    val pubKey = prefs.store.preferences.getString("pubableKey", null) ?: throw Exception("no publishable key")
    val domain = configs.endpoint()
    val credential = configs.credential()
    return WalletRepo(domain.domain, pubKey, credential.value)
}

fun ImageView.loadCoilImage(context: Context, @DrawableRes imageId: Int, @DrawableRes placeholderId: Int) {
    // A new ImageLoader with the extra component and the placeholder is built on every call, and
    // the request then loads the drawable resource into this view asynchronously.
    val gifLoader = ImageLoader.Builder(context)
        .components {
            add(r.q_2.a_2())
        }
        .placeholder(placeholderId)
        .build()

    val requestBuilder = ImageRequest.Builder(this.context)
        .data(imageId)
        .target(this)


    val repeatCount = 0

    // setParameter changes the builder in place, so the value is carried into the request built on
    // the next line.
    requestBuilder.setParameter("coil#repeat_count", repeatCount)
    gifLoader.enqueue(requestBuilder.build())
}

/**
 * Shows an error dialog for each non-null ApiErrorType emitted by transactionResult, with
 * LoginErrorCode handling the click, and passes each non-null lastMessage to onUpdateToken.
 */
fun Fragment.observeViewModel(viewModel: WalletViewModel, onUpdateToken: (String) -> Unit) {
    viewModel.transactionResult.observe(viewLifecycleOwner) { result ->
        result?.let { err ->
            val msg = when (err) {
                ApiErrorType.TokenUnauthorized -> R.string.error_dialog_system_description
                ApiErrorType.TokenAbandoned -> R.string.error_token_abandoned
                ApiErrorType.DuplicatedLoginDetected -> R.string.dialog_duplicated_detected_desc
            }
            val message = getString(msg)
            requireActivity().showErrorDialog(
                message = message,
                onClick = LoginErrorCode(err)
            )
        }
    }

    viewModel.lastMessage.observe(viewLifecycleOwner) {
        if (it != null) {
            onUpdateToken.invoke(it)
        }
    }
}

fun Fragment.listenForCardResult(onSuccess: () -> Unit) {
    // Listens on the activity's fragment manager, so any fragment that sets a result there under
    // this key reaches it. Registering again for the same key replaces the previous listener.
    requireActivity()
        .supportFragmentManager
        .setFragmentResultListener("add.credit.card", viewLifecycleOwner, CardResultListener(this, onSuccess))
}


fun Fragment.listenForStoredValue(onResult: (Boolean?) -> Unit) {
    requireActivity()
        .supportFragmentManager
        .setFragmentResultListener("stored.value.request", viewLifecycleOwner) { _, bundle ->
            onResult.invoke(bundle.getBoolean("creditDismissed"))
        }
}
