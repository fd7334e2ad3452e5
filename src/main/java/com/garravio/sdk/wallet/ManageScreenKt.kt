/*
 * Builds a wallet management screen in Jetpack Compose that stacks three panels in one vertically
 * scrolling column: stored-value cards, credit cards and a grid of tool shortcuts. ManageScreen
 * swaps in the theme's primary, secondary and surface colors, and the stored-value amount text and
 * action button read those colors. Every navigation tap goes through one callback that receives a
 * CardListItem. The composables keep no state of their own: a tapped stored-value card is reported
 * only by its index, so the caller must send back a new selectedIndex for the highlight and the
 * details to change.
 */
package com.garravio.sdk.wallet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import imageloader.BrandImage
import imageloader.rememberModelPainter
import app.wallet.ui.CardListItem
import app.wallet.ui.CreditCardDataItem
import walletui.R
import walletui.StoredValueCard
import app.wallet.ui.StoredValueCardsData
import com.garravio.sdk.wallet.ThemeColors
import app.wallet.ui.ToolDataItem
import walletui.clickableNoRipple
import walletui.dpToSp

/**
 * Shortcut entries for the tools grid, shown in list order. Each entry pairs an icon and a string
 * resource with the CardListItem that is passed to the navigation callback when it is tapped. With
 * the three-column grid below, these three entries fill exactly one row.
 */
internal val ManageMenuItems = listOf(
    ToolDataItem(
        iconRes = R.drawable.icon_qrcode,
        text = R.string.pay_offline_entry_title,
        cardListItem = CardListItem.PayOffline,
    ),
    ToolDataItem(
        iconRes = R.drawable.icon_record,
        text = R.string.records_entry_title,
        cardListItem = CardListItem.TradesHistory,
    ),
    ToolDataItem(
        iconRes = R.drawable.icon_settings,
        text = R.string.settings_entry_title,
        cardListItem = CardListItem.Settings,
    ),
)

/**
 * Renders ManageMenuItems as tappable cells on a rounded panel and forwards each cell's
 * CardListItem to onToolClick.
 */
@Composable
private fun ToolsSection(
    modifier: Modifier = Modifier,
    onToolClick: (CardListItem) -> Unit,
) {
    // The fixed 110dp height is needed because this lazy grid sits inside a verticalScroll column,
    // and a vertically scrolling lazy layout cannot be measured with unbounded height. It matches
    // ToolItem's 110dp, so one row of three fills it. A fourth menu entry would start a second row
    // that can only be reached by scrolling inside the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
            .fillMaxWidth()
            .height(110.dp)
            .background(
                color = colorResource(R.color.black_100),
                shape = RoundedCornerShape(4.dp),
            ),
    ) {

        // it.text is a string resource id, resolved here to the displayed title.
        items(ManageMenuItems) {
            ToolItem(
                title = stringResource(id = it.text),
                onClick = { onToolClick(it.cardListItem) },
                icon = it.iconRes
            )
        }
    }
}

/**
 * Section title on the left and a tappable action label with a chevron on the right. Only the
 * right-hand group responds to taps.
 */
@Composable
private fun ManageSectionHeader(
    title: String,
    actionText: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            color = colorResource(R.color.black_900),
            fontSize = dpToSp(16.dp),
            lineHeight = dpToSp(24.dp),
            modifier = Modifier.padding(end = 10.dp)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.clickableNoRipple(onClick = onClick),
            horizontalArrangement = Arrangement.End,
        ) {
            // The weight takes the space left in the action group, and the text is cut to one line
            // with an ellipsis when it is too long.
            Text(
                text = actionText,
                color = colorResource(R.color.black_700),
                fontSize = dpToSp(12.dp),
                lineHeight = dpToSp(28.dp),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The chevron reuses the action text as its content description, so accessibility
            // services read the same label twice over the tappable area.
            Image(
                painter = painterResource(id = R.drawable.icon_common_right_tiny),
                contentDescription = actionText,
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(colorResource(R.color.black_700)),
            )
        }
    }
}

/**
 * Picks a layout by card count. With zero or one card it shows the single-card layout, and an
 * empty list passes null so placeholders appear. With two or more cards it shows a horizontal row
 * in which only the card at selectedIndex is highlighted. A null selectedIndex highlights none of
 * them. Example: three cards with selectedIndex 1 render the second card at full size and opacity
 * and the other two dimmed.
 */
@Composable
private fun StoredValueCards(
    list: List<StoredValueCard>,
    selectedIndex: Int?,
    onIndexSelect: (Int) -> Unit,
) {
    if (list.size <= 1) {
        SingleStoredValueCard(list.firstOrNull())
    } else {
        LazyRow(
            contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The callback receives the position in the list, not the card, so the caller must
            // index the same list it passed in.
            itemsIndexed(list) { index, card ->
                StoredValueCardItem(
                    card = card,
                    selected = index == selectedIndex,
                    onClick = { onIndexSelect(index) },
                )
            }
        }
    }
}

/**
 * Credit card panel. The header link always navigates to CreditCardManage. An empty list shows a
 * placeholder that navigates to AddCreditCard. Otherwise the cards appear in a horizontal row.
 */
@Composable
private fun CreditCardSection(
    list: List<CreditCardDataItem>,
    onNavigate: (CardListItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.black_100),
                shape = RoundedCornerShape(4.dp),
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        ManageSectionHeader(
            title = stringResource(id = R.string.manage_credit_card_section_title),
            actionText = stringResource(id = R.string.manage_credit_card_entry),
            onClick = { onNavigate(CardListItem.CreditCardManage) },
        )
        if (list.isEmpty()) {
            EmptyCreditCard(onClick = { onNavigate(CardListItem.AddCreditCard) })
        } else {
            // A horizontal lazy row inside the vertical scroll column is allowed, because its
            // scroll axis differs from the parent's.
            LazyRow(
                contentPadding = PaddingValues(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(list) { item ->
                    CreditCardItem(item = item)
                }
            }
        }
    }
}

/**
 * Tappable placeholder shown when there are no credit cards. The whole box, including its padding,
 * triggers onClick.
 */
@Composable
private fun EmptyCreditCard(onClick: () -> Unit) {
    // Padding comes before height, so 72dp is the inner height. The box takes 72 + 2×32 = 136dp
    // vertically in total.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp)
            .height(72.dp)
            .clickableNoRipple { onClick() }
    ) {
        // The dashed border drawable fills the box and sits behind the centered plus icon and
        // label that follow.
        Image(
            painter = rememberModelPainter(R.drawable.dashed_rounded_border),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "",
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(colorResource(id = R.color.black_900))
            )
            Text(
                text = stringResource(id = R.string.manage_empty_credit_card),
                color = colorResource(R.color.black_800),
                fontSize = dpToSp(13.dp),
                lineHeight = dpToSp(20.dp),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 15.dp),
            )
        }
    }
}

/**
 * Stored-value panel. A null data value is treated as an empty list with no selection. The header
 * link navigates to MemberCards. The card layout and the details block below it are both derived
 * from the same list, so they stay consistent.
 */
@Composable
internal fun StoredValueSection(
    data: StoredValueCardsData?,
    onStoredValueIndexSelect: (Int) -> Unit,
    onNavigate: (CardListItem) -> Unit,
    onStoredValueClicked: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.black_100),
                shape = RoundedCornerShape(4.dp),
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        ManageSectionHeader(
            title = stringResource(id = R.string.manage_stored_value_section_title),
            actionText = stringResource(id = R.string.manage_member_cards_entry),
            onClick = { onNavigate(CardListItem.MemberCards) },
        )
        // Both the row and the details read this one list, so a null data value leads to the
        // empty-list branches in each of them.
        val list = data?.list ?: emptyList()
        StoredValueCards(
            list = list,
            selectedIndex = data?.selectedIndex,
            onIndexSelect = onStoredValueIndexSelect,
        )
        // The divider and detail rows appear only for two or more cards, matching the row layout
        // chosen in StoredValueCards. When the list is not empty, selectedIndex must be inside its
        // bounds or the list lookup throws. A null index falls back to 0. Example: two cards with
        // a null selectedIndex show the first card's details. An empty list passes a null card.
        StoredValueCardInfo(
            showDivider = list.size > 1,
            card = if (list.isNotEmpty()) list[data?.selectedIndex ?: 0] else null,
            onActionClick = onStoredValueClicked
        )
    }
}

/**
 * Layout for zero or one stored-value card: the image on the left, with the number and amount
 * beside it. A null card shows the default member-card image, "-" for the number and a fallback
 * amount.
 */
@Composable
private fun SingleStoredValueCard(
    card: StoredValueCard?,
) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(1.dp, colorResource(R.color.black_300)),
        ) {
            // The same default drawable serves as both placeholder and background, so the default
            // card still shows while the image URL is null or loading.
            BrandImage(
                imageUrl = card?.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .height(54.dp)
                    .width(82.dp),
                placeholder = painterResource(R.drawable.member_card_default),
                backgroundImage = painterResource(R.drawable.member_card_default),
                contentScale = ContentScale.FillHeight,
            )
        }
        Column(modifier = Modifier.padding(start = 10.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both label texts use a fixed 78dp width, so the values in the two rows start in
                // the same column.
                Text(
                    text = stringResource(id = R.string.stored_value_card_number),
                    color = colorResource(R.color.black_700),
                    fontSize = dpToSp(11.dp),
                    lineHeight = dpToSp(16.dp),
                    modifier = Modifier.width(78.dp),
                )
                Text(
                    text = card?.cardNumber ?: "-",
                    color = colorResource(R.color.black_800),
                    fontSize = dpToSp(16.dp),
                    lineHeight = dpToSp(24.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.stored_value_amount),
                    color = colorResource(R.color.black_700),
                    fontSize = dpToSp(11.dp),
                    lineHeight = dpToSp(16.dp),
                    modifier = Modifier.width(78.dp),
                )
                // A missing amount becomes CurrencyType.TWD.symbol, a space and a dash, built by
                // joinToString(" "). The text uses the themed surface color set in ManageScreen.
                Text(
                    text = card?.amount ?: listOf(CurrencyType.TWD.symbol, "-").joinToString(" "),
                    color = MaterialTheme.colors.surface,
                    fontSize = dpToSp(16.dp),
                    lineHeight = dpToSp(24.dp),
                )
            }
        }
    }
}

/**
 * Entry composable for the screen. It applies the theme colors, then stacks the stored-value,
 * credit card and tools panels with 12dp gaps. onNavigateItemClick is shared by all three panels,
 * so it must handle every CardListItem they can emit.
 */
@Composable
internal fun ManageScreen(
    themeColor: ThemeColors,
    data: StoredValueCardsData?,
    onStoredValueIndexSelect: (Int) -> Unit,
    creditCardList: List<CreditCardDataItem>,
    onNavigateItemClick: (CardListItem) -> Unit,
    onStoredValueClicked: (String?) -> Unit,
) {
    // Copies the surrounding Material colors and replaces only primary, secondary and surface. The
    // ThemeColors values are passed to Color(...) as they are.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            primary = Color(themeColor.primary),
            secondary = Color(themeColor.secondary),
            surface = Color(themeColor.surface),
        )
    ) {
        // Scrolling is applied before padding, so the 12dp padding lies inside the scrollable
        // content and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            StoredValueSection(
                data = data,
                onStoredValueIndexSelect = onStoredValueIndexSelect,
                onNavigate = onNavigateItemClick,
                onStoredValueClicked = onStoredValueClicked,
            )
            CreditCardSection(
                list = creditCardList,
                onNavigate = onNavigateItemClick,
                modifier = Modifier
                    .padding(top = 12.dp),
            )
            ToolsSection(
                modifier = Modifier
                    .padding(top = 12.dp),
                onToolClick = onNavigateItemClick,
            )
        }
    }
}

/**
 * One card in the multi-card row. Selected: 54dp tall image, 5dp corners, 5dp elevation and full
 * opacity. Unselected: 40dp, 3dp corners, no elevation and half opacity. The row centers items
 * vertically, so the taller selected card stays aligned with the others.
 */
@Composable
private fun StoredValueCardItem(
    card: StoredValueCard?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val imageHeight = if (selected) 54.dp else 40.dp
    Surface(
        modifier = Modifier.alpha(if (selected) 1f else 0.5f),
        shape = RoundedCornerShape(if (selected) 5.dp else 3.dp),
        elevation = if (selected) 5.dp else 0.dp,
        border = BorderStroke(1.dp, colorResource(R.color.black_300)),
    ) {
        // The tap handler is on the image, which fills the Surface, so a tap anywhere on the card
        // reports its index.
        BrandImage(
            imageUrl = card?.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .height(imageHeight)
                .clickableNoRipple(onClick = onClick),
            placeholder = painterResource(R.drawable.member_card_default),
            backgroundImage = painterResource(R.drawable.member_card_default),
            contentScale = ContentScale.FillHeight,
        )
    }
}

/**
 * Fixed 124×77dp credit card tile. A text column with bank, default marker, optional tag and
 * number sits at the top. A second full-size box overlays the brand logo in the bottom-right
 * corner.
 */
@Composable
internal fun CreditCardItem(
    item: CreditCardDataItem,
) {
    Box(
        modifier = Modifier
            .height(77.dp)
            .width(124.dp)
            .border(1.dp, colorResource(R.color.black_300), RoundedCornerShape(8.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The bank name takes the remaining width and is cut with an ellipsis, so the
                // default label that follows is never pushed out of the row.
                Text(
                    text = item.bank,
                    modifier = Modifier.weight(1f),
                    lineHeight = dpToSp(18.dp),
                    fontSize = dpToSp(12.dp),
                    color = colorResource(R.color.black_900),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.Bold,
                )
                if (item.isDefault) {
                    Text(
                        text = stringResource(id = R.string.default_credit_card),
                        color = colorResource(R.color.black_600),
                        fontSize = dpToSp(11.dp),
                        lineHeight = dpToSp(18.dp),
                    )
                }
            }
            // The tag chip appears only when tag is non-null. An empty string would still draw a
            // small empty chip.
            item.tag?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.black_300),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 4.dp),
                    color = colorResource(R.color.black_700),
                    fontSize = dpToSp(11.dp),
                    lineHeight = dpToSp(18.dp)
                )
            }
            Text(
                text = item.cardNumber,
                color = colorResource(R.color.black_700),
                fontSize = dpToSp(12.dp),
                lineHeight = dpToSp(18.dp),
            )
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
            // fromValue can return null. In that case the when yields null and no logo is drawn.
            // Any other brand needs a new branch here to get a logo.
            when (CardBrand.fromValue(item.cardBrand)) {
                CardBrand.UnionPay -> R.drawable.icon_unionpay
                CardBrand.Visa -> R.drawable.icon_visa
                CardBrand.JCB -> R.drawable.icon_jcb
                CardBrand.MasterCard -> R.drawable.icon_master
                null -> null
            }?.let {
                // Padding comes after width, so the 30dp includes the 8dp end padding and the logo
                // itself is 22dp wide.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    modifier = Modifier
                        .width(30.dp)
                        .padding(bottom = 8.dp, end = 8.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Details and action button for the selected stored-value card. showDivider controls both the
 * divider and the detail rows. The Divider is emitted outside this Column, so it is laid out by
 * the caller's column, above the details.
 */
@Composable
private fun StoredValueCardInfo(
    showDivider: Boolean,
    card: StoredValueCard?,
    onActionClick: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (showDivider) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.black_300),
        )
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // Card details are only listed here when several cards are shown in the row above
        if (showDivider) {
            // A null card here throws IllegalArgumentException. StoredValueSection avoids this,
            // because showDivider is true only when the list has two or more cards, and then it
            // passes a list element.
            val cardInfo = requireNotNull(card)
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.stored_value_card_number),
                    color = colorResource(R.color.black_700),
                    fontSize = dpToSp(11.dp),
                    lineHeight = dpToSp(16.dp),
                    modifier = Modifier.width(78.dp),
                )
                Text(
                    text = cardInfo.cardNumber,
                    color = colorResource(R.color.black_800),
                    fontSize = dpToSp(16.dp),
                    lineHeight = dpToSp(24.dp),
                )
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.stored_value_amount),
                    color = colorResource(R.color.black_700),
                    fontSize = dpToSp(11.dp),
                    lineHeight = dpToSp(16.dp),
                    modifier = Modifier.width(78.dp),
                )
                Text(
                    text = cardInfo.amount,
                    color = MaterialTheme.colors.surface,
                    fontSize = dpToSp(16.dp),
                    lineHeight = dpToSp(24.dp),
                )
            }
        }
        // The action button is drawn even when there is no card. In that case a tap passes null to
        // onActionClick, so the handler must accept a missing card id.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(
                    color = MaterialTheme.colors.primary,
                    shape = RoundedCornerShape(5.dp),
                )
                .clickableNoRipple { onActionClick(card?.cardId) },
            contentAlignment = Alignment.Center,
        ) {
            // The label uses the themed secondary color on the primary background, both set by
            // ManageScreen.
            Text(
                text = stringResource(id = R.string.stored_value_action),
                color = MaterialTheme.colors.secondary,
                fontSize = dpToSp(14.dp),
                lineHeight = dpToSp(18.dp),
            )
        }
    }
}

/**
 * Tool grid cell: a 24dp tinted icon over a centered title. It fills the cell width at the same
 * 110dp height as the grid, and the whole cell calls onClick. The title is also used as the icon's
 * content description.
 */
@Composable
internal fun ToolItem(icon: Int, title: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .clickableNoRipple { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = title,
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.black_900))
        )
        Text(
            text = title,
            color = colorResource(R.color.black_900),
            fontSize = dpToSp(13.dp),
            lineHeight = dpToSp(20.dp),
            textAlign = TextAlign.Center,
        )
    }
}
