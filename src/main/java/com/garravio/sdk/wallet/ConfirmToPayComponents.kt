/*
 * Builds a Compose confirm-to-pay screen with an optional expiry and amount header, a scrollable
 * list of payment methods with a thin scrollbar beside it, an add-card row and a confirm button.
 * ConfirmToPayScreen overrides the MaterialTheme colors from ThemeColors, and the children read
 * primary, secondary and surface from that theme. MethodItem draws each method row and picks a
 * credit card or stored value body by the method's runtime type; for a selected card with
 * instalments it also adds the instalment choices. None of these composables keep selection state:
 * they read selection flags from the passed models and report every tap through callbacks, so the
 * caller must supply updated data before the screen changes.
 */
package com.garravio.sdk.wallet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.wallet.ui.TransactionPaymentMethods
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.PaymentMethod
import common.StoredValueMethod
import app.wallet.ui.ExpiryInfo
import com.garravio.sdk.wallet.ThemeColors
import common.clickableItem
import common.scaledSize
import kotlinx.coroutines.launch

/**
 * Lays out the header, the method list and the confirm button in one column. Expiry and amount
 * come from expiryInfo, rows from paymentMethodResponse, and isNeedSelectMethod decides whether
 * the button is active.
 */
@Composable
fun ConfirmToPayScreen(
    themeColor: ThemeColors,
    expiryInfo: ExpiryInfo?,
    paymentMethodResponse: TransactionPaymentMethods?,
    isNeedSelectMethod: Boolean,
    onSelectMethod: (PaymentMethod) -> Unit,
    onSelectInstalment: (CouponStoreUiState) -> Unit,
    onAddCreditCard: () -> Unit,
    onStoredValue: (mpId: String) -> Unit,
    onConfirmClick: () -> Unit
) {
    // Surface is mapped to the theme's text color, so every Text below that uses colors.surface
    // follows the theme's text color; secondary becomes the confirm button's label color.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            primary = Color(themeColor.primaryColor),
            secondary = Color(themeColor.primaryVariant),
            surface = Color(themeColor.textColor),
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Both header lines appear only when expiryInfo is non-null; without it the list
            // starts at the top of the column.
            expiryInfo?.let {
                Text(
                    text = stringResource(id = R.string.confirm_to_pay_expiry_date, it.expiryDate),
                    modifier = Modifier
                        .padding(top = 15.dp),
                    color = colorResource(id = R.color.black_800),
                    fontSize = 11.dp.scaledSize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.dp.scaledSize,
                )
                Text(
                    text = it.amountText,
                    modifier = Modifier.padding(top = 15.dp),
                    color = MaterialTheme.colors.surface,
                    fontSize = 40.dp.scaledSize,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 58.dp.scaledSize,
                )
            }
            // weight(1f) gives this Box all the column height left after the header and button, so
            // a long list scrolls inside it and does not push the confirm button off screen.
            paymentMethodResponse?.let { data ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The same ScrollState drives both the list's verticalScroll and the
                    // Scrollbar, so the marker follows the list position.
                    val state = rememberScrollState()
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp)
                            .verticalScroll(state),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Arguments after isSelected are positional and must stay in MethodItem's
                        // order: method selection, instalment selection, stored value action.
                        data.methods.forEach { method ->
                            MethodItem(
                                method = method,
                                isSelected = method.isSelected,
                                onSelectMethod,
                                onSelectInstalment,
                                onStoredValue
                            )
                        }

                        // The add-card entry is listed after all methods, and only when the
                        // response reports no valid credit card.
                        if (!data.hasValidCreditCard) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 6.dp)
                                    .clickableItem(true) { onAddCreditCard() }
                                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.icon_plus),
                                    contentDescription = "",
                                    modifier = Modifier.height(16.dp).width(16.dp),
                                    colorFilter = ColorFilter.tint(colorResource(id = R.color.blue_500))
                                )
                                Text(
                                    text = stringResource(R.string.add_credit_card_entry),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = colorResource(id = R.color.blue_500),
                                    fontSize = 14.dp.scaledSize,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 21.dp.scaledSize
                                )
                            }
                        }
                    }
                    // Placed after the Column in a TopEnd-aligned Box, so the track is drawn over
                    // the right edge of the list rather than beside it.
                    Scrollbar(
                        state = state,
                        modifier = Modifier.padding(vertical = 8.dp).padding(end = 8.dp)
                    )
                }

            }

            // The confirm area is also gated on paymentMethodResponse, so a null response hides
            // both list and button, while the expiry header can still show.
            paymentMethodResponse?.let {
                // With no selectable method the button turns grey instead of using the theme
                // primary color.
                val colorButton = if (isNeedSelectMethod) {
                    MaterialTheme.colors.primary
                } else {
                    colorResource(id = R.color.black_400)
                }
                // The explanation text appears exactly when the button is greyed, because both
                // depend on the same flag.
                if (!isNeedSelectMethod) {
                    Text(
                        text = stringResource(R.string.no_valid_transaction_method),
                        modifier = Modifier
                            .padding(horizontal = 12.dp),
                        color = MaterialTheme.colors.surface,
                        fontSize = 14.dp.scaledSize,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.dp.scaledSize
                    )
                }
                // isNeedSelectMethod is also the first argument to clickableItem, keeping the tap
                // handling tied to the same flag as the button color.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp)
                        .height(44.dp)
                        .background(colorButton, RoundedCornerShape(4.dp))
                        .clickableItem(isNeedSelectMethod) { onConfirmClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.direct_pay),
                        color = MaterialTheme.colors.secondary,
                        fontSize = 14.dp.scaledSize,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.dp.scaledSize
                    )
                }
            }
        }
    }
}

/**
 * Draws a track the full height of its parent and a marker whose size and position mirror the
 * ScrollState. It draws nothing when the content fits, and dragging the marker scrolls the content
 * only when markerEnabled is true (false by default).
 */
@Composable
fun Scrollbar(
    state: ScrollState,
    modifier: Modifier = Modifier,
    markerEnabled: Boolean = false,
    thickness: Dp = 6.dp,
    markerColor: Color = colorResource(id = R.color.black_600),
    thicknessColor: Color = colorResource(id = R.color.black_300),
) {
    if (state.maxValue <= 0) {
        // Nothing to scroll, so no scrollbar is shown
        return
    }

    // BoxWithConstraints supplies maxHeight, the track height that all marker sizes and offsets
    // below are computed against.
    BoxWithConstraints(
        modifier.fillMaxHeight().width(thickness)
            .background(thicknessColor, RoundedCornerShape(thickness / 2))
    ) {
        val coroutineScope = rememberCoroutineScope()
        val density = LocalDensity.current
        val maxHeightPx = with(density) { maxHeight.toPx() }

        // Whole content height: the scrollable range plus the visible height
        val scrollValueRange = state.maxValue + maxHeightPx
        // Converts marker movement into content movement. Example: maxValue 600px and a 400px
        // track give a range of 1000 and a multiplier of 2.5.
        val dragMultiplier = scrollValueRange / maxHeightPx

        // Marker height is the track's share of the whole range: 400 * 400 / 1000 = 160px,
        // converted to dp.
        val markerHeightPx =
            with(density) { (maxHeightPx * maxHeightPx / scrollValueRange).toDp() }
        // state.value is an Int but scrollValueRange is a Float, so this is float division. At
        // value 300 the offset is 300 / 1000 * 400 = 120px; at value 600 it is 240px, and 240 +
        // 160 fills the 400px track exactly.
        val offsetPx = with(density) { (state.value / scrollValueRange * maxHeightPx).toDp() }

        // Top padding equal to the offset moves the marker down inside the track, since the Box
        // has no other positioning.
        Box(
            Modifier
                .width(thickness)
                .padding(top = offsetPx)
                .height(markerHeightPx)
                .background(markerColor, RoundedCornerShape(thickness / 2))
                .pointerInput(Unit) {
                    // The drag handler is always installed, but when markerEnabled is false it
                    // neither consumes nor scrolls, so drags pass through to the list.
                    detectVerticalDragGestures { change, dragAmount ->
                        if (markerEnabled) {
                            // Consuming the change keeps the underlying verticalScroll from also
                            // reacting to the same drag.
                            change.consume()
                            coroutineScope.launch {
                                // scrollBy suspends, hence the launch. With a multiplier of 2.5, a
                                // 10px drag scrolls the content 25px, which moves the marker about
                                // 10px, so it stays under the finger.
                                state.scrollBy(dragAmount * dragMultiplier)
                            }
                        }
                    }
                }
        )
    }
}

/**
 * Draws one method row: a radio button followed by a type-specific body. For a selected credit
 * card with instalments it also draws the instalment list beneath the row.
 */
@Composable
fun MethodItem(
    method: PaymentMethod,
    isSelected: Boolean,
    onSelectTransactionMethod: (PaymentMethod) -> Unit,
    onSelectInstalment: (CouponStoreUiState) -> Unit,
    onStoredValueBack: (mpId: String) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .padding(end = 12.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // A tap on an already selected radio does nothing; only an unselected, enabled method
        // reports selection. Enablement comes from method.isEnabled().
        RadioButton(
            selected = isSelected,
            onClick = {
                if (!isSelected) {
                    onSelectTransactionMethod(method)
                }
            },
            enabled = method.isEnabled(),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.default_blue),
                unselectedColor = colorResource(id = R.color.neutral),
                disabledColor = colorResource(id = R.color.black_400)
            )
        )
        // Methods that are neither credit cards nor stored value get only the radio button with no
        // label.
        if (method is CreditCardTransaction) {
            CreditCardTransItem(method, onSelectTransactionMethod)
        } else if (method is StoredValueMethod) {
            StoredValueTransItem(method, onSelectTransactionMethod, onStoredValueBack)
        }
    }

    // Instalments are shown only for the selected card, and only when its list is non-null and
    // non-empty.
    if (isSelected && method is CreditCardTransaction) {
        method.instalments?.let {
            if (it.isNotEmpty()) {
                // Inside this lambda, `it` is the instalment handed back by CreditCardInstalment,
                // which shadows the outer instalment list.
                CreditCardInstalment(method) { onSelectInstalment(it) }
            }
        }
    }
}

/**
 * Lists a card's instalment options as bordered, indented tiles and highlights the one equal to
 * method.selectInstalment. Each tap is reported upward; the highlight changes only when the caller
 * passes a method with a new selectInstalment.
 */
@Composable
fun CreditCardInstalment(
    method: CreditCardTransaction,
    onSelectInstalment: (CouponStoreUiState) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .padding(start = 44.dp, end = 54.dp)
    ) {
        // With no instalment chosen (selectInstalment null), no tile is highlighted. Otherwise
        // matching uses the instalment type's equals.
        method.instalments?.forEach { instalment ->
            val selected =
                method.selectInstalment != null && instalment == method.selectInstalment
            // The first color of the pair fills the tile background and the second draws its 1dp
            // border: blue shades when selected, grey otherwise.
            val statusValue = if (selected) Pair(
                colorResource(id = R.color.blue_100),
                colorResource(id = R.color.blue_400)
            ) else Pair(
                colorResource(id = R.color.black_100),
                colorResource(id = R.color.black_400)
            )

            val textColor = colorResource(id = R.color.black_900)
            Text(
                text = instalment.displayText,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(statusValue.first, RoundedCornerShape(5.dp))
                    .border(
                        1.dp,
                        statusValue.second,
                        RoundedCornerShape(5.dp)
                    )
                    .clickableItem(true) {
                        // Every tile stays clickable, so tapping the already highlighted
                        // instalment reports it again.
                        onSelectInstalment(instalment)
                    }
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                color = textColor,
                fontSize = 12.dp.scaledSize,
                lineHeight = 18.dp.scaledSize
            )
        }
    }
}

/**
 * Draws a card row with brand icon, label, optional co-brand badge, bank and card number. Expired
 * cards are dimmed and labelled; only a card that is neither expired nor selected can be tapped to
 * select it.
 */
@Composable
fun CreditCardTransItem(
    method: CreditCardTransaction,
    onSelectTransactionMethod: (PaymentMethod) -> Unit
) {
    Row(
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem(!method.isExpired && !method.isSelected) {
                onSelectTransactionMethod(method)
            }
            .padding(vertical = 12.dp)
    ) {
        // Unknown or missing brands fall back to the generic card icon
        val painter = when (CardBrand.fromValue(method.cardBrand)) {
            CardBrand.Visa -> painterResource(id = R.drawable.icon_visa)
            CardBrand.JCB -> painterResource(id = R.drawable.icon_jcb)
            CardBrand.MasterCard -> painterResource(id = R.drawable.icon_master)
            CardBrand.UnionPay -> painterResource(id = R.drawable.icon_unionpay)
            else -> painterResource(id = R.drawable.creditcard_input)
        }
        // One alpha value dims the icon, label, bank and number together. The expired label below
        // is drawn without it, so it stays at full strength.
        val alpha = if (method.isExpired) 0.5f else 1f
        Image(
            painter = painter,
            modifier = Modifier
                .width(30.dp),
            alpha = alpha,
            contentDescription = ""
        )
        Column(
            modifier = Modifier.padding(start = 8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.credit_card),
                    modifier = Modifier.alpha(alpha),
                    color = colorResource(id = R.color.black_800),
                    fontSize = 14.dp.scaledSize,
                    lineHeight = 21.dp.scaledSize
                )
                // The co-brand badge appears only for non-expired cards that have a coBrandName.
                if (!method.isExpired) {
                    method.coBrandName?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .background(colorResource(id = R.color.black_300), RoundedCornerShape(4.dp))
                                .padding(horizontal = 4.dp),
                            color = colorResource(id = R.color.black_700),
                            fontSize = 11.dp.scaledSize,
                            lineHeight = 16.dp.scaledSize,
                        )
                    }
                }
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The bank name is capped at 100dp on one line with an ellipsis, so a long bank
                // name cannot push the card number out of the row.
                Text(
                    text = method.bank,
                    modifier = Modifier
                        .widthIn(max = 100.dp)
                        .alpha(alpha),
                    color = colorResource(id = R.color.black_700),
                    fontSize = 11.dp.scaledSize,
                    lineHeight = 16.dp.scaledSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = method.cardNumber,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .alpha(alpha),
                    color = colorResource(id = R.color.black_700),
                    fontSize = 11.dp.scaledSize,
                    lineHeight = 16.dp.scaledSize
                )
                // The red expired label follows the card number and appears only when isExpired is
                // true.
                if (method.isExpired) {
                    Text(
                        text = stringResource(id = R.string.credit_card_expired),
                        modifier = Modifier
                            .padding(start = 4.dp),
                        color = colorResource(id = R.color.red_500),
                        fontSize = 11.dp.scaledSize,
                        lineHeight = 16.dp.scaledSize
                    )
                }
            }
        }
    }
}

/**
 * Draws a stored value row with two separate tap areas: the left part selects the method, and the
 * right action reports the method's mpId through onStoredValueBack.
 */
@Composable
fun StoredValueTransItem(
    method: StoredValueMethod,
    onSelectTransactionMethod: (PaymentMethod) -> Unit,
    onStoredValueBack: (mpId: String) -> Unit
) {
    Row(
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        // weight(1f) lets the info area take all width not used by the action on the right. It is
        // clickable only while the method is unselected.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .weight(1f)
                .clickableItem(!method.isSelected) {
                    onSelectTransactionMethod(method)
                }
                .padding(vertical = 12.dp)
        ) {
            Surface(
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(
                    1.dp,
                    colorResource(id = R.color.black_300)
                ),
            ) {
                // The default member card drawable is used both while the image loads and when
                // loading fails, so the row always has an icon.
                AsyncImage(
                    model = method.imageUrl,
                    contentDescription = "",
                    modifier = Modifier
                        .width(30.dp),
                    placeholder = painterResource(id = R.drawable.member_card_default),
                    error = painterResource(id = R.drawable.member_card_default),
                    contentScale = ContentScale.FillWidth
                )
            }
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.stored_value_amount),
                        color = colorResource(id = R.color.black_800),
                        fontSize = 14.dp.scaledSize,
                        lineHeight = 21.dp.scaledSize
                    )

                    // The balance is formatted from method.amount and method.currency and colored
                    // with the theme's text color through colors.surface.
                    Text(
                        text = formatCurrency(
                            method.amount,
                            method.currency
                        ),
                        modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.surface,
                        fontSize = 14.dp.scaledSize,
                        lineHeight = 21.dp.scaledSize
                    )
                }

                Text(
                    text = method.description,
                    color = colorResource(id = R.color.black_700),
                    fontSize = 11.dp.scaledSize,
                    lineHeight = 16.dp.scaledSize
                )
            }
        }

        // The padding before clickableItem adds space outside the tap area; the padding after it
        // enlarges the tap target itself. A tap here never selects the method, it only passes
        // method.mpId back.
        Row(
            modifier = Modifier
                .padding(start = 16.dp)
                .clickableItem(true) {
                    onStoredValueBack(method.mpId)
                }
                .padding(start = 16.dp)
                .padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.stored_value_action),
                color = colorResource(id = R.color.black_700),
                fontSize = 12.dp.scaledSize,
                lineHeight = 18.dp.scaledSize,
            )
            // The tiny right arrow is tinted with the same grey as the action text.
            Image(
                painter = painterResource(id = R.drawable.icon_common_right_tiny),
                modifier = Modifier.height(16.dp),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.black_700))
            )
        }

    }
}
