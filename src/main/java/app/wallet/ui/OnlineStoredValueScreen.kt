/*
 * Draws the online stored-value top-up screen. OnlineStoredValueScreen stacks four parts: the
 * payment-card header, the amount and preset section, the current stored-value card and a numeric
 * keypad, with a confirm bar underneath. None of these composables keeps its own input state.
 * Every value is read from a nullable StoredValueScreenState, and every tap goes to one of its
 * callbacks, so keypad presses, preset picks, card switches and confirm all flow to whoever owns
 * that state and come back here only through recomposition. A null state still lays out the
 * screen, but taps do nothing and the confirm bar is left out.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.garravio.sdk.wallet.CardType
import com.garravio.sdk.wallet.WalletUtils

/**
 * Lays out a keypad whose rows share the height equally and whose cells share each row's width
 * equally. It only reports presses through onDigit and onBackspace and never holds the typed value
 * itself.
 */
@Composable
fun StoredValueKeyboard(
    modifier: Modifier = Modifier,
    color: Color,
    onDigit: (Int) -> Unit,
    onBackspace: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        // The key list is cut into rows of three, so twelve keys give four rows. A last group
        // shorter than three gives a row with fewer, wider cells.
        keyboardKeys().chunked(3).forEach { row ->
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                row.forEach {
                    // Blank keys get a null handler, so their cell still takes space and receives
                    // clicks but fires no callback.
                    val onClick = when (it) {
                        is KeyboardKey.DigitKey -> { { onDigit(it.digit) } }
                        is KeyboardKey.BackspaceKey -> { { onBackspace() } }
                        is KeyboardKey.BlankKey -> null
                    }
                    BoxWithConstraints(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(enabled = true) {
                                // Safe call: for a blank cell onClick is null and the tap is
                                // ignored.
                                onClick?.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // For a cell 30.dp tall the label is 24.dp. From 35.dp up the 80% value
                        // reaches 28.dp, so every taller cell draws 28.dp labels. remember keyed
                        // on maxHeight recomputes only when the cell's constraints change.
                        val maxKeySize = 28.dp
                        // Key label size: 80% of the cell height, capped at maxKeySize
                        val keySize = remember(maxHeight) {
                            (maxHeight * 8 / 10).coerceAtMost(maxKeySize)
                        }
                        when (it) {
                            is KeyboardKey.DigitKey -> {
                                Text(
                                    text = "${it.digit}",
                                    color = color,
                                    fontSize = keySize.sp,
                                    textAlign = TextAlign.Center
                                )
                            }

                            is KeyboardKey.BackspaceKey -> {
                                // Backspace is an icon tinted with the same color as the digit
                                // labels, so the keypad stays one color.
                                Image(
                                    painter = painterResource(id = R.drawable.icon_backspace),
                                    contentDescription = "",
                                    colorFilter = ColorFilter.tint(color = color)
                                )
                            }

                            is KeyboardKey.BlankKey -> {
                                // The blank cell draws nothing, but its weight(1f) box keeps the
                                // other keys aligned in their columns.
                                Spacer(Modifier)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the entered amount, an optional limit warning, a row of preset chips, a limit description
 * and a divider. Each part appears only when the values it needs are non-null. A chip tap reports
 * the chip's position in options, not its text.
 */
@Composable
fun StoredValueDepositSection(
    cardType: CardType?,
    amount: Int?,
    bank: String?,
    currency: String?,
    maxAmount: String?,
    showWarning: Boolean,
    isFull: Boolean,
    options: List<StoredValueOption>,
    onSelect: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Grey text while no amount is entered and dark text once one is. remember keyed on amount
        // rebuilds the derived state whenever amount changes, so the color follows each keystroke.
        val textColorRes = remember(amount) {
            derivedStateOf {
                if (amount == null) {
                    R.color.black_500
                } else {
                    R.color.black_900
                }
            }
        }
        // The amount line needs cardType both for formatting and for its prefix, so it is skipped
        // entirely when cardType is null.
        if (cardType != null) {
            // Formatted amount without the leading prefix, which is styled separately
            val amountText = remember(amount, cardType) {
                // A null amount is formatted as 0, so an empty entry shows a zero in the grey
                // placeholder color. removePrefix strips the prefix only when the formatted text
                // starts with it and otherwise leaves the text unchanged.
                WalletUtils.formatCurrency(amount ?: 0, cardType).removePrefix(cardType.prefix)
            }
            // The prefix always stays dark while the digits take the grey or dark color chosen
            // above, which tells a placeholder zero apart from a typed amount.
            val cardTypeAnnotated = buildAnnotatedString {
                withStyle(SpanStyle(color = colorResource(id = R.color.black_900))) {
                    append(cardType.prefix)
                }
                withStyle(SpanStyle(color = colorResource(id = textColorRes.value))) {
                    append(amountText)
                }
            }
            // One line with ellipsis, so a very long amount is cut off rather than wrapping. The
            // cursor modifier receives the same annotated text that is displayed.
            Text(
                text = cardTypeAnnotated,
                modifier = Modifier.cursor(colorResource(id = R.color.black_700), true, cardTypeAnnotated, 2.dp),
                color = colorResource(id = R.color.black_900),
                fontSize = 36.dp.sp,
                lineHeight = 52.dp.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The warning needs all four values plus the showWarning flag. If any of bank, currency,
        // maxAmount or amount is null, nothing is shown even when showWarning is true.
        if (
            amount != null
            && bank != null
            && currency != null
            && maxAmount != null
            && showWarning
        ) {
            // The full-limit wording takes bank, currency and maxAmount as format arguments in
            // that order. The other wording takes only bank and maxAmount, so currency goes unused
            // in that case.
            val warningText = if (isFull) {
                stringResource(
                    id = R.string.stored_value_online_full_warning,
                    bank,
                    currency,
                    maxAmount
                )
            } else {
                stringResource(
                    id = R.string.stored_value_online_warning,
                    bank,
                    maxAmount
                )
            }
            Text(
                text = warningText,
                color = colorResource(id = R.color.red_500),
                fontSize = 12.dp.sp,
                lineHeight = 18.dp.sp,
                overflow = TextOverflow.Ellipsis
            )
        }
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // itemsIndexed supplies the position, so onSelect receives 0 for the first chip, 1 for
            // the second and so on. The receiver must map that index back to the same options
            // list.
            itemsIndexed(options) { index, option ->
                StoredValueOptionItem(option.text) { onSelect(index) }
            }
        }
        // The description depends on neither showWarning nor amount; it only needs the bank and
        // limit text.
        if (bank != null && maxAmount != null) {
            Text(
                text = stringResource(
                    id = R.string.stored_value_online_desc,
                    bank,
                    maxAmount
                ),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = R.color.black_600),
                fontSize = 12.dp.sp,
                lineHeight = 18.dp.sp
            )
        }
        // A full-width Spacer 1.dp tall with a background acts as the divider. The top padding
        // comes before height and background, so the 12.dp gap above the line stays uncolored.
        Spacer(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    colorResource(id = R.color.black_300)
                )
        )
    }
}

/**
 * Pill-shaped preset chip. The 100.dp corner radius exceeds half the chip's height, and Compose
 * clamps corners to half the size, so both ends are full semicircles.
 */
@Composable
fun StoredValueOptionItem(
    text: String,
    onClick: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(100.dp),
        color = colorResource(id = R.color.black_200)
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .clickable(true, onClick),
                color = colorResource(id = R.color.black_800),
                fontSize = 14.dp.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.dp.sp
            )
        }
    }
}

/**
 * Top-level screen. list and selectedIndex pick the stored-value card to show. Everything else,
 * including every callback, is read from state.
 */
@Composable
fun OnlineStoredValueScreen(
    list: List<StoredCardCode>?,
    selectedIndex: Int?,
    state: StoredValueScreenState?
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // This weight(1f) column takes all the height the confirm bar leaves. SpaceBetween pushes
        // the card panel to the top and the keypad to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .background(
                        color = colorResource(id = R.color.black_100),
                        shape = RoundedCornerShape(4.dp)
                    )
            ) {
                StoredValueCreditCards(state)
                // getOrNull keeps an out-of-range index from throwing. For example, selectedIndex
                // 3 with a two-card list gives null, and the current-card row is then left out,
                // just as for a null list or index.
                val card = remember(list, selectedIndex) {
                    if (selectedIndex == null || list == null) {
                        null
                    } else {
                        list.getOrNull(selectedIndex)
                    }
                }
                // Optional fields are passed through null-safe reads: missing flags default to
                // false and missing options to an empty list. With a null state the section shows
                // only an empty chip row and the divider.
                StoredValueDepositSection(
                    cardType = state?.cardType,
                    amount = state?.amount,
                    bank = state?.bankOption?.text,
                    currency = state?.currencyOption?.text,
                    maxAmount = state?.maxAmountOption?.text,
                    showWarning = state?.showWarning ?: false,
                    isFull = state?.isFull ?: false,
                    options = state?.options ?: emptyList(),
                    onSelect = { state?.onAmountChanged?.invoke(it) }
                )
                if (card != null) {
                    // selected is true only when the list holds two or more cards, e.g. false for
                    // one card and true for three.
                    StoredValueCurrentCard(
                        card = card,
                        background = colorResource(id = R.color.black_100),
                        selected = !list.isNullOrEmpty() && list.size > 1,
                        onSwitchClick = state?.onSwitchStoredValue
                    )
                }
            }
            // With weight(1f) the keypad takes whatever height the card panel leaves. Its
            // callbacks read state at tap time, so they do nothing while state is null.
            StoredValueKeyboard(
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.black_800),
                onDigit = { state?.onDigit?.invoke(it) },
                onBackspace = { state?.onBackspace?.invoke() }
            )
        }
        // The confirm bar is built only when there is a state, since both its enabled flag and its
        // action come from it.
        if (state != null) {
            val isValid = state.isValid
            // An invalid state draws the button grey, and clickable(enabled = isValid) ignores
            // taps, so onConfirm runs only while isValid is true.
            val buttonBackground = if (isValid) {
                MaterialTheme.colors.primary
            } else {
                colorResource(id = R.color.black_400)
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.black_100))
                    .padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                val creditCards = state.creditCards
                // A null or empty card list shows a hint above the button, but whether the button
                // works still depends on isValid alone.
                if (creditCards.isNullOrEmpty()) {
                    Text(
                        text = stringResource(id = R.string.stored_online_empty_credit_card),
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = MaterialTheme.colors.surface,
                        fontSize = 14.dp.sp,
                        lineHeight = 18.dp.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(
                            color = buttonBackground,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable(enabled = isValid) { state.onConfirm() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.dialog_confirm),
                        color = MaterialTheme.colors.secondary,
                        fontSize = 14.dp.sp,
                        lineHeight = 18.dp.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Header row for the payment card. With no usable selected card it shows an alert and an add-card
 * link. Otherwise it shows the card image and the two halves of the card number, plus a switch or
 * add entry when there are two or more cards.
 */
@Composable
fun StoredValueCreditCards(state: StoredValueScreenState?) {
    // credit is null when there is no state, no selected index, no card list, or an index past the
    // end of the list. All of these cases take the alert and add-card branch.
    val credit = if (state?.selectedIndex == null) {
        null
    } else {
        state.creditCards?.getOrNull(state.selectedIndex)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(62.dp)
            .background(colorResource(id = R.color.black_200))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (credit == null) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_alert),
                    contentDescription = "",
                    modifier = Modifier
                        .height(13.dp)
                        .width(13.dp),
                    colorFilter = ColorFilter.tint(color = colorResource(id = R.color.red_500))
                )
                Text(
                    text = stringResource(id = R.string.pay_offline_no_credit_card),
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(id = R.color.red_500),
                    fontSize = 14.dp.sp,
                    lineHeight = 21.dp.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The add link is the only tappable part of this branch, and a tap does nothing
                // when state or onAddCard is null.
                Text(
                    text = stringResource(id = R.string.pay_offline_add_credit_card),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable(enabled = true) { state?.onAddCard?.invoke() },
                    color = colorResource(id = R.color.blue_500),
                    fontSize = 14.dp.sp,
                    lineHeight = 21.dp.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        } else {
            // With fill set to false the column may be narrower than its weighted share, so it
            // sizes to its content up to the width left in the row.
            Column(
                modifier = Modifier
                    .weight(1f, false),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(id = R.string.stored_value_online_method),
                    color = colorResource(id = R.color.black_600),
                    fontSize = 11.dp.sp,
                    lineHeight = 16.dp.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For an expired card, both the image and the number text are drawn at half
                    // opacity, and an extra expired line appears below.
                    val alpha = if (credit.isExpired) 0.5f else 1f
                    Image(
                        painter = cardImagePainter(credit.cardType),
                        contentDescription = "",
                        modifier = Modifier
                            .height(30.dp)
                            .width(30.dp)
                            .alpha(alpha = alpha)
                    )
                    Row(
                        modifier = Modifier
                            .alpha(alpha = alpha)
                            .padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The first half is capped at 126.dp and ellipsized, while the second half
                        // has no width cap. A long number is therefore shortened in its first part
                        // and the trailing part stays whole.
                        Text(
                            text = credit.firstHalf,
                            modifier = Modifier.widthIn(max = 126.dp),
                            color = colorResource(id = R.color.black_900),
                            fontSize = 14.dp.sp,
                            lineHeight = 21.dp.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Text(
                            text = credit.secondHalf,
                            modifier = Modifier.padding(start = 4.dp, end = 8.dp),
                            color = colorResource(id = R.color.black_900),
                            fontSize = 14.dp.sp,
                            lineHeight = 21.dp.sp,
                            maxLines = 1
                        )
                    }
                    // The switch entry appears only with at least two cards, so a single card
                    // shows no switch control at all.
                    state?.creditCards?.let { creditCards ->
                        if (creditCards.isNotEmpty() && creditCards.size > 1) {
                            // If every card is expired, the entry offers to add a card instead.
                            // For example, three cards with one still valid show switch, while
                            // three expired cards show add.
                            val validateCardsExists = creditCards.any { !it.isExpired }
                            // Switch to another card when a valid one exists, otherwise offer adding a card
                            val switchCardText: String
                            val onSwitchClick: () -> Unit
                            if (validateCardsExists) {
                                switchCardText = stringResource(id = R.string.switch_card_entry)
                                onSwitchClick = state.onSwitchCard
                            } else {
                                switchCardText = stringResource(id = R.string.pay_offline_add_credit_card)
                                onSwitchClick = state.onAddCard
                            }
                            // The entry takes the rest of the row width and right-aligns its text
                            // and arrow. The whole entry is the tap target, not just the text.
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable(enabled = true) {
                                        onSwitchClick()
                                    },
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = switchCardText,
                                    modifier = Modifier.weight(1f),
                                    color = colorResource(id = R.color.black_700),
                                    fontSize = 12.dp.sp,
                                    lineHeight = 18.dp.sp,
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.icon_common_right_tiny),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .height(16.dp)
                                        .width(16.dp),
                                    colorFilter = ColorFilter.tint(colorResource(id = R.color.black_700))
                                )
                            }
                        }
                    }
                }
                // Shown under the card line, so a dimmed selected card is explained as expired.
                if (credit.isExpired) {
                    Text(
                        text = stringResource(id = R.string.credit_card_expired),
                        color = colorResource(id = R.color.red_500),
                        fontSize = 12.dp.sp,
                        lineHeight = 18.dp.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
