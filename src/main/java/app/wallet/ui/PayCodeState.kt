package app.wallet.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import com.garravio.sdk.wallet.data.paytype.PayType
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.PayResult2
import com.garravio.sdk.wallet.TransactionStatus
import com.garravio.sdk.wallet.getTransaction
import walletui.clickableNoRipple as walletClickableNoRipple

/**
 * The pay-offline page's pay code: the pay type and card it is for, the code and its QR image, the
 * time left once it shows, and the grant (paymentReference) a new code is asked with.
 */
data class PayCodeState(
    val payType: PayType = PayType.StoredValue,
    /** The code's text; empty once it expired or could not be drawn (the placeholder shows). */
    val code: String? = null,
    val qrCodeBitmap: ImageBitmap? = null,
    val timerText: String? = null,
    val isTimerRunning: Boolean = false,
    val isLoading: Boolean = false,
    val paymentReference: String? = null,
    val storedValue: StoredValueDetails? = null,
    val creditCard: PayOfflineCreditCardState? = null,
) {
    val barcode: ImageBitmap? = qrCodeBitmap
    val creditCards: PayOfflineCreditCardState? = creditCard
    /** The code can be refreshed once the time left shows. */
    val isRefreshEnabled: Boolean get() = isTimerRunning
    val refreshLabel: String? get() = timerText
}

/** The stored-value cards to pay with (null until loaded), the selected one and what picking one does. */
data class StoredValueDetails(
    val cards: List<StoredValueCard>? = null,
    val currentCardIndex: Int? = null,
    val listState: LazyListState = LazyListState(),
    val onClick: (StoredValueCard) -> Unit = {},
    val onSelect: (Int) -> Unit = {},
) {
    val items: List<StoredValueCard>? = cards
    val selectedIndex: Int? = currentCardIndex
    val onEntryClick: (StoredValueCard) -> Unit get() = onClick
}

/** The wallet theme's colours (ARGB) as the pay-offline page paints them. */
data class PaymentInfo2(val primaryColor: Int, val minorColor: Int, val highlightColor: Int) {
    val primary: Int get() = primaryColor
    val secondary: Int get() = minorColor
    val surface: Int get() = highlightColor
}

/** A tap on the pay-offline page's carrier row or coupon entry. */
enum class CardEvent { CarrierClick, CouponClick }

/** A snapping strip of [list]; [onScrollStopped] gets the card it settles on. */
@Composable
fun <T> IndexedList(
    list: List<T>,
    listState: LazyListState,
    currentIndex: Int,
    onScrollStopped: (Int) -> Unit,
    contentFunc: @Composable (Int, T) -> Unit,
) = CardPager(list, listState, currentIndex, onScrollStopped, contentFunc)

/** Clickable without the touch ripple, while [enabled]. */
fun Modifier.clickableNoRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier = walletClickableNoRipple(enabled, onClick)

/** Where a redirect out of the wallet goes, as the pay-offline page builds its message. */
typealias PayloadFactory = walletcore.ManageTarget

/**
 * Looks up the transaction of pay code [code] once its bank page closed: how it ended shows as its
 * dialog. Still pending, the page closed before the charge, which then did not happen: a failure.
 */
suspend fun verifyCodeCoroutine(viewModel: com.garravio.sdk.wallet.PayOfflineViewModel, code: String) {
    val found = viewModel.repo.getTransaction(viewModel.accessToken, viewModel.user.id, TransactionQuery.QRCode.name, code)
    val status = (found as? OperationResult.Success)?.data?.status
    if (TransactionStatus.fromCode(status) == TransactionStatus.Pending) {
        viewModel.transactionStatus.value = PayResult2.FailResult(null)
    } else {
        viewModel.getTransaction(TransactionQuery.QRCode, code)
    }
}

/** The status bar's colour a page asks for, under the name the pay-offline page gives it. */
typealias ColorValue = walletui.StatusBarStyle
