/*
 * Renders a stored-value payment screen that switches between in-store and online modes with a
 * two-tab header, plus a reusable card summary row. StoredValueScreen applies the colors from
 * CardSwitchSheetState to MaterialTheme, draws StoredValueTabs, and then picks the body screen
 * from state.type. StoredValueTabs keeps a list of label widths that each TabItem fills from its
 * text layout, so the indicator under the selected tab can follow the label's width. A tab click
 * is passed back through onTypeSwitch, and the selected type always comes from the caller's state,
 * never from these composables.
 */
package app.wallet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garravio.sdk.wallet.PaymentMethodType
import com.garravio.sdk.wallet.WalletUtils

/**
 * Draws one tab label. Clicks are disabled while the tab is selected, so tapping the current tab
 * never calls onItemSelect. Every text layout reports the label's width in pixels through
 * onWidthMeasured.
 */
@Composable
private fun TabItem(
    type: PaymentMethodType,
    text: String,
    selected: Boolean,
    onItemSelect: (PaymentMethodType) -> Unit = {},
    onWidthMeasured: (Int) -> Unit
) {
    // The selected tab takes the theme primary color, which StoredValueScreen overrides from
    // themeColor.
    val color = if (selected) MaterialTheme.colors.primary else colorResource(R.color.black_500)
    Box(
        modifier = Modifier.clickable(enabled = !selected) {
            onItemSelect(type)
        }, contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 14.dp.adaptSp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.dp.adaptSp,
            onTextLayout = { layoutResult -> onWidthMeasured(layoutResult.size.width) }
        )
    }
}

@Composable
private fun StoredValueTabs(type: PaymentMethodType, onTypeSwitch: (PaymentMethodType) -> Unit) {
    // Holds one width per PaymentMethodType, indexed by ordinal. Both start at 0.dp, so the
    // indicator has zero width until the labels have been laid out.
    val widthValues = remember { mutableStateOf(listOf(0.dp, 0.dp)) }
    // selectedTabIndex and the indicator both use type.ordinal. This matches the order of the tabs
    // only because they are emitted by iterating entries in declaration order.
    TabRow(
        selectedTabIndex = type.ordinal,
        modifier = Modifier.height(48.dp),
        backgroundColor = colorResource(R.color.black_100),
        contentColor = colorResource(R.color.black_500),
        indicator = { positions ->
            Box(
                modifier = Modifier
                    .textTabIndicatorOffset(
                        currentTabPosition = positions[type.ordinal],
                        selectedWidth = widthValues.value[type.ordinal]
                    )
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(2.dp))
            )
        }
    ) {
        // Density is read here, in composable scope, because the onTextLayout callback runs
        // outside composition and cannot read LocalDensity.
        val density = LocalDensity.current
        PaymentMethodType.entries.forEach {
            val text = when (it) {
                PaymentMethodType.Instore -> stringResource(R.string.stored_value_instore)
                PaymentMethodType.Online -> stringResource(R.string.stored_value_online)
            }
            // The width callback writes a new list instead of mutating the current one, so the
            // state gets a new value and the indicator recomposes. For example, an Online label 84
            // px wide at density 2.0 stores 42.dp at index 1.
            TabItem(
                type = it,
                text = text,
                selected = type == it,
                onItemSelect = onTypeSwitch,
                // Stores the measured text width of this tab so the indicator can match it
                onWidthMeasured = { width ->
                    widthValues.value = widthValues.value.toMutableList().also { widths ->
                        widths[it.ordinal] = with(density) { width.toDp() }
                    }
                }
            )
        }
    }
}

/**
 * Shows a 62dp row with the card number and its formatted balance. When the row is selected it
 * adds a switch entry that calls onSwitchClick. If onSwitchClick is null, tapping that entry does
 * nothing.
 */
@Composable
fun StoredValueCurrentCard(
    card: StoredCardCode,
    background: Color,
    selected: Boolean = false,
    onSwitchClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(62.dp)
            .background(background)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(
                text = card.cardNumber,
                modifier = Modifier,
                color = colorResource(R.color.black_600),
                fontSize = 11.dp.adaptSp,
                textAlign = TextAlign.Center,
                lineHeight = 16.dp.adaptSp
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.pay_offline_stored_value_amount),
                    color = colorResource(R.color.black_900),
                    fontSize = 14.dp.adaptSp,
                    lineHeight = 21.dp.adaptSp
                )
                // weight(1f) lets the amount fill the remaining width, which pushes the switch
                // entry to the right end. The amount uses the surface color that StoredValueScreen
                // takes from themeColor.
                Text(
                    text = WalletUtils.formatCurrency(card.amount, card.currency),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                    color = MaterialTheme.colors.surface,
                    fontSize = 14.dp.adaptSp,
                    lineHeight = 21.dp.adaptSp
                )
                // Only the selected card offers the switch entry.
                if (selected) {
                    Row(
                        modifier = Modifier.clickable(enabled = true) { onSwitchClick?.invoke() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.switch_card_entry),
                            color = colorResource(R.color.black_700),
                            fontSize = 12.dp.adaptSp,
                            lineHeight = 18.dp.adaptSp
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
    }
}

/**
 * Draws nothing when state is null or its type is null.
 */
@Composable
fun StoredValueScreen(themeColor: CardSwitchSheetState, state: StoredValueState?) {
    // Copies the current colors and overrides primary, secondary and surface, so the tab text, the
    // indicator and the card amount all pick up the sheet's theme.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            primary = Color(themeColor.primaryColor),
            secondary = Color(themeColor.secondaryColor),
            surface = Color(themeColor.surfaceColor)
        )
    ) {
        if (state?.type != null) {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
                StoredValueTabs(type = state.type, onTypeSwitch = state.onTypeSwitch)
                // Both bodies receive the same cards list and currentCardIndex. Only the
                // mode-specific state passed to each one differs.
                when (state.type) {
                    PaymentMethodType.Instore -> {
                        OfflineStoredValueScreen(
                            cardList = state.cards,
                            currentCardIndex = state.currentCardIndex,
                            offlinePayInfo = state.offlineState
                        )
                    }
                    PaymentMethodType.Online -> {
                        OnlineStoredValueScreen(
                            list = state.cards,
                            selectedIndex = state.currentCardIndex,
                            state = state.onlineState
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
