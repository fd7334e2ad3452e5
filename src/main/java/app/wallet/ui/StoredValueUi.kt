package app.wallet.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable as foundationClickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.CardType
import kotlinx.coroutines.flow.distinctUntilChanged

/** A key of the top-up keypad: a digit, backspace, or an empty cell. */
sealed class KeyboardKey {
    data class DigitKey(val digit: Int) : KeyboardKey()
    object BackspaceKey : KeyboardKey()
    object BlankKey : KeyboardKey()
}

/** The keypad, three keys a row: 1 to 9, then a blank cell, 0 and backspace. */
fun keyboardKeys(): List<KeyboardKey> =
    (1..9).map { KeyboardKey.DigitKey(it) } + listOf(KeyboardKey.BlankKey, KeyboardKey.DigitKey(0), KeyboardKey.BackspaceKey)

/** A labelled amount: [text] as shown, [value] in minor units. */
data class StoredValueOption(val text: String, val value: Int)

/**
 * The online top-up tab: the amount typed in [currency], its limits (each time: [lowerLimit] to
 * [upperLimit]; the balance at most [totalLimit]) and options, and the credit card paying for it.
 */
data class StoredValueScreenState(
    val currency: CardType?,
    val amount: Int?,
    val upperLimit: StoredValueOption?,
    val lowerLimit: StoredValueOption?,
    val totalLimit: StoredValueOption?,
    val showWarning: Boolean,
    val isFull: Boolean,
    val options: List<StoredValueOption>,
    val isValid: Boolean,
    val creditCards: List<CreditCardCode>?,
    val selectedIndex: Int?,
    val onAmountChanged: (Int) -> Unit,
    val onDigit: (Int) -> Unit,
    val onBackspace: () -> Unit,
    val onSwitchCard: () -> Unit,
    val onAddCard: () -> Unit,
    val onConfirm: () -> Unit,
    val onSwitchStoredValue: (() -> Unit)? = null,
) {
    /** The limits under the names the top-up screen reads them by. */
    val cardType: CardType? get() = currency
    val bankOption: StoredValueOption? get() = lowerLimit
    val currencyOption: StoredValueOption? get() = totalLimit
    val maxAmountOption: StoredValueOption? get() = upperLimit
}

/** The in-store tab: the pay code of the selected stored-value card and how to refresh it. */
data class StoredValueOfflineState(
    /** The pay code's text; empty when there is none (the placeholder shows). */
    val qrText: String?,
    val qrImage: ImageBitmap?,
    /** The time left, once it shows. */
    val expiryText: String?,
    val showExpiry: Boolean,
    val cardSelection: CardSelection?,
    val onRefresh: () -> Unit,
    val validationData: String = "",
    val isVisible: Boolean? = null,
    val barcode: ImageBitmap? = null,
) {
    val qrCode: String? get() = qrText
    /** The code a poll looks the transaction up by; null while there is none. */
    val code: String? get() = qrText?.takeIf { it.isNotEmpty() }
    /** The code can be refreshed once the time left shows. */
    val refreshEnabled: Boolean get() = showExpiry
    val refreshCode: String? get() = expiryText
}

/** The scroll state of a card strip and what picking a card does. */
class CardSelection(val listState: LazyListState, val onSelect: (Int) -> Unit)

/** The stored-value pages' theme colours (ARGB). */
data class CardSwitchSheetState(val primaryColor: Int, val secondaryColor: Int, val surfaceColor: Int) {
    /** The confirm button's colour and its label's. */
    val selectedColor: Int get() = primaryColor
    val confirmTextColor: Int get() = secondaryColor
}

/** A credit card as the card-switch sheet lists it: brand icon, bank and number. */
data class CreditCardData(
    override val isEnabled: Boolean,
    val iconRes: Int,
    val title: String,
    val info: String,
) : SwitchItem<String>

typealias StoredValueCardData = StoredValueSwitchData

/** [modifier] filled with [color], with corners of this many dp. */
fun Float.border(modifier: Modifier, color: Color): Modifier = modifier.background(color, RoundedCornerShape(this.dp))

/** A link of a stored-value card (kept with the card as the server lists it). */
class CardConnection

/** Clickable with the touch ripple, while [enabled]. */
fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    foundationClickable(enabled = enabled, onClick = onClick)

/** The tab indicator under [currentTabPosition]'s text, [selectedWidth] wide, sliding between tabs. */
fun Modifier.textTabIndicatorOffset(currentTabPosition: TabPosition, selectedWidth: Dp): Modifier = composed {
    TextTabIndicatorOffsetModifier(selectedWidth, currentTabPosition).apply(this)
}

/** A blinking cursor after [text] while [visible]. */
fun Modifier.cursor(color: Color, visible: Boolean, text: AnnotatedString, width: Dp): Modifier = composed {
    CursorModifier(color, visible, text, width.value).apply(this)
}

/**
 * A horizontal strip of cards that snaps to one card, starting at [initialIndex]; once the user
 * moves the strip, [onIndexChanged] gets the card it settles on.
 */
@Composable
fun <T> CardPager(
    itemList: List<T>,
    listState: LazyListState,
    initialIndex: Int,
    onIndexChanged: (Int) -> Unit,
    content: @Composable (Int, T) -> Unit,
) {
    LaunchedEffect(listState) {
        listState.scrollToItem(initialIndex.coerceIn(0, (itemList.size - 1).coerceAtLeast(0)))
        var moved = false
        snapshotFlow { listState.isScrollInProgress to listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { (scrolling, index) -> if (scrolling) moved = true else if (moved) onIndexChanged(index) }
    }
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = rememberSnapFlingBehavior(listState),
    ) {
        itemsIndexed(itemList) { index, item -> Box { content(index, item) } }
    }
}

/** A card's picture from [url]; [placeholder] while it loads, [errorImage] when it can't be had. */
@Composable
fun BrandImage(
    url: String?,
    contentDescription: String? = "",
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    errorImage: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    AsyncImage(
        model = url, contentDescription = contentDescription, modifier = modifier, placeholder = placeholder,
        error = errorImage, fallback = errorImage, contentScale = contentScale,
    )
}

/** The brand's logo; an unknown brand shows the plain card picture. */
@Composable
fun cardImagePainter(brand: CardBrand?): Painter = painterResource(cardImageRes(brand))

/** The brand's logo; an unknown brand has the plain card picture. */
fun cardImageRes(brand: CardBrand?): Int =
    when (brand) {
        CardBrand.Visa -> R.drawable.icon_visa
        CardBrand.MasterCard -> R.drawable.icon_master
        CardBrand.JCB -> R.drawable.icon_jcb
        CardBrand.UnionPay -> R.drawable.icon_unionpay
        null -> R.drawable.member_card_default
    }

/** The cursor's blink: fading out and in again, for as long as it shows. */
suspend fun animateCursor(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.snapTo(1f)
    alpha.animateTo(0f, infiniteRepeatable(tween(500), RepeatMode.Reverse))
}
