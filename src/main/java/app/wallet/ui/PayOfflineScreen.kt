/*
 * Builds the Compose UI for an offline payment screen: a carrier-code row, a coupon entry and a
 * pay-code panel. PayOfflineScreen wraps everything in a MaterialTheme whose primary, secondary
 * and surface colours come from its theme argument, then stacks CarrierCode, CouponEntry and, when
 * a PayCodeState is supplied, PayCode. PayCode shows either a barcode bitmap or an empty-code
 * placeholder, then a refresh row, then a footer picked by the pay type, and the PayTypeSelector
 * tabs last. Each footer is a scrollable IndexedList of cards above a details row for the selected
 * card. The only state held here is the scroll position and CarrierCode's expanded flag;
 * selections and taps go out through callbacks and the handler fields of the state objects, so the
 * caller must supply new state before anything on screen changes.
 */
package app.wallet.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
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
import com.garravio.sdk.wallet.WalletUtils
import com.garravio.sdk.wallet.data.paytype.PayType
import image.RemoteImage

/**
 * One tab of the pay-type selector. Selection changes only the look: the indicator drawable
 * appears at the top and the content is drawn at full opacity. Click handling and the tab's share
 * of the row both arrive through the modifier the caller passes in.
 */
@Composable
fun PayTypeSelectorItem(
    @DrawableRes icon: Int,
    label: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // The alpha is applied to the whole Column, so an unselected tab dims both its icon and its
    // label to 0.7.
    val alpha = if(isSelected) 1.0f else 0.7f
    Box(contentAlignment = Alignment.TopCenter,
        modifier = modifier.fillMaxHeight()) {
        // The indicator is emitted before the Column, so the Column draws over it. Both sit in the
        // TopCenter-aligned Box, but the Column fills the height and centres its own children
        // vertically.
        if(isSelected) {
            Image(painter = painterResource(id = R.drawable.pay_type_indicator), contentDescription = "")
        }
        Column(verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxHeight()
                .alpha(alpha) ){
            // The icon is tinted black_100 whatever colours the drawable has, and it is forced to
            // a 28dp square.
            Image(painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.height(28.dp).width(28.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.black_100)) )
            Text(text = label,
                color = colorResource(id = R.color.black_100),
                modifier = Modifier.padding(top =2.dp),
                fontSize = 12.dp.sw,
                textAlign = TextAlign.Center,
                lineHeight = 18.dp.sw
            )
        }

    }
}


/**
 * Placeholder for a missing pay code. An empty QR drawable at the same 180dp square as the real
 * barcode in PayCode, with an alert icon and a message centred over it.
 */
@Composable
fun EmptyPayCode(payType: PayType) {
    Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier,
            ) {
        Image(painter = painterResource(id = R.drawable.empty_qrcode),
            contentDescription ="",
            modifier = Modifier
                .width(180.dp)
                .height(180.dp),
            contentScale = ContentScale.FillBounds
            )

        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(id = R.drawable.icon_alert),
                contentDescription = "",
                modifier = Modifier.width(24.dp).height(24.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id =R.color.black_900) ),
                contentScale = ContentScale.FillBounds
            )
            // This when is used as an expression, so it must cover every PayType value. Adding a
            // value to PayType stops this from compiling until a matching message branch is added.
            Text(text = when(payType) {
                PayType.StoredValue -> stringResource(id = R.string.empty_stored_value_code)
                PayType.CreditCard  -> stringResource(id = R.string.empty_credit_card_code)
            },
                color = colorResource(id = R.color.black_900),
                fontSize = 12.dp.sw,
                lineHeight = 18.dp.sw,
                textAlign = TextAlign.Center
            )
        }
    }

}

/**
 * Bar of two equal-weight tabs, 72dp high. The Box paints the theme primary colour, and the Row
 * lays black_800 at 40% alpha over it, so the visible tint follows the theme. Both shapes round
 * only the two bottom corners, by 4dp.
 */
@Composable
fun PayTypeSelector(payType: PayType, onTypeSelected:(payType: PayType) -> Unit) {

    Box(modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(
                color = MaterialTheme.colors.primary,
                shape = RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(
                    color = colorResource(id = R.color.black_800).copy(alpha = 0.4f),
                    shape = RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)
                )

        ) {

            PayTypeSelectorItem(
                icon = R.drawable.icon_stored_value,
                label = stringResource(id = R.string.pay_offline_type_stored_value),
                isSelected = payType == PayType.StoredValue,
                modifier = Modifier.weight(1.0f).clickableNoRipple(true) {
                   // Tapping the tab that is already selected does nothing, so onTypeSelected
                   // fires only on a real change. Example: with payType = StoredValue, this tap is
                   // ignored, while tapping the credit-card tab calls onTypeSelected(CreditCard).
                   if(payType != PayType.StoredValue) {
                       onTypeSelected.invoke(PayType.StoredValue)
                   }
                }
            )


            PayTypeSelectorItem(
                icon = R.drawable.icon_credit_card,
                label = stringResource(id = R.string.pay_offline_type_credit_card),
                isSelected = payType == PayType.CreditCard,
                modifier = Modifier.weight(1.0f).clickableNoRipple(true) {
                    // Mirrors the stored-value guard: the callback only fires when switching away
                    // from StoredValue.
                    if(payType != PayType.CreditCard) {
                        onTypeSelected.invoke(PayType.CreditCard)
                    }
                }
            )

        }
    }

}

/**
 * Collapsible carrier row. With no code, tapping anywhere on it calls onClick; with a code, a tap
 * toggles the details section and editing goes through the edit icon instead. The expanded flag is
 * not keyed on code, so it survives code changes. The details still hide when code becomes empty,
 * because their visibility also requires a non-empty code.
 */
@Composable
fun CarrierCode(code: String, logo: ImageBitmap?, onClick:()->Unit) {

    // Local UI state, reset only when this composable leaves the composition; the caller never
    // sees it.
    val expanded = remember { mutableStateOf(false) }
    val modifier = Modifier.fillMaxWidth().withBackground(4, colorResource(id = R.color.black_100))

    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier.clickableNoRipple(true) {
            // An empty code turns the whole row into the entry point for setting one. Otherwise
            // the tap only flips expanded.
            if (code.isEmpty()) {
                onClick.invoke()
            } else {
                expanded.value = !expanded.value
            }
        }
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().height(48.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = R.string.pay_offline_carrier_title),
                    color = colorResource(id = R.color.black_900),
                    fontSize = 14.dp.sw,
                    lineHeight = 21.dp.sw,
                    modifier = Modifier.padding(start = 16.dp)
                )
                // The not-set string stands in for an empty code, so the title is never followed
                // by blank text.
                Text(
                    text = if (code.isEmpty()) {
                        stringResource(id = R.string.pay_offline_carrier_not_set)
                    } else {
                        code
                    },
                    color = colorResource(id = R.color.black_700),
                    fontSize = 13.dp.sw,
                    lineHeight = 19.dp.sw,
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
            // The edit icon is drawn only when a code exists. Then it is the only route to
            // onClick, because a tap on the row itself toggles the details.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 編輯按鈕
                if (code.isNotEmpty()) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_common_edit),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(
                            color = colorResource(
                                id = R.color.black_500
                            )
                        ),
                        contentScale = ContentScale.FillHeight,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .height(24.dp)
                            .width(24.dp)
                            .clickableNoRipple(true) { onClick.invoke() }
                    )

                }
                // The chevron points up (180°) while expanded. The rotation switches at once,
                // unlike the animated details section below it.
                val degree = if (expanded.value) 180f else 0.0f
                Image(
                    painter = painterResource(id = R.drawable.icon_common_down_tiny),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .height(24.dp)
                        .width(24.dp)
                        .rotate(degree),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(
                        color = colorResource(
                            id = R.color.black_500
                        )
                    )
                )
            }

        }

        // 有 code 才顯示
        AnimatedVisibility(visible = expanded.value && code.isNotEmpty()) {
            // Details section: a 1dp black_300 divider, an optional logo and the code text centred
            // beneath.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(color = colorResource(id = R.color.black_300))
                )
                //CarrierCodeLogo Image
                if (logo != null) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Image(
                            painter = BitmapPainter(logo),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .height(64.dp)
                                .fillMaxWidth()
                        )
                    }
                }

                Text(
                    text = code,
                    fontSize = 13.dp.sw,
                    lineHeight = 19.dp.sw,
                    color = colorResource(id = R.color.black_800),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 16.dp)
                )

            }
        }
    }
}

/**
 * Plain 48dp navigation row. The whole row triggers onClick, which by default does nothing.
 */
@Composable
fun CouponEntry(onClick: () -> Unit = {})  {

    Row( horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .withBackground(4, colorResource(id = R.color.black_100))
            .clickableNoRipple(true) { onClick.invoke() }

        ) {
        Text(text = stringResource(R.string.pay_offline_coupon_entry),
            color = colorResource(id=R.color.black_900),
            fontSize = 14.dp.sw,
            lineHeight = 21.dp.sw,
            modifier = Modifier.padding(start=16.dp)
            )
        Image(painter = painterResource(id = R.drawable.icon_common_right_tiny),
            contentDescription ="",
            modifier = Modifier.padding(end = 14.dp).height(24.dp).width(24.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(color = colorResource(id = R.color.black_500)))

    }
}

/**
 * Credit-card footer. Nothing renders when state.cards is null. With a non-null list, the card
 * strip appears only if the list is non-empty and an index is set. The details row always appears,
 * and the instalment banner appears only for a selected card that offers it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CreditCardPayCodeFooter(state: PayOfflineCreditCardState) {

    state.cards?.let { cards ->
        if (cards.isNotEmpty() && state.currentCardIndex != null) {
            // Both a finished scroll and a tap on a card report the index through state.onSelect.
            // The footer never changes currentCardIndex itself, so the highlight moves only after
            // the caller updates the state.
            IndexedList(
                list = cards,
                listState = state.listState,
                currentIndex = state.currentCardIndex,
                onScrollStopped = { index -> state.onSelect(index) },
                contentFunc = { index: Int, item: CreditCardCode2 ->
                    CreditCardItem(item, state.currentCardIndex == index, onClick = {
                        state.onSelect(index)
                    })
                }
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .background(colorResource(id = R.color.black_200))
                .padding(horizontal = 16.dp)
        ) {
            // getOrNull guards an index outside the list. Example: currentCardIndex = 3 with two
            // cards gives null, so the no-card warning shows instead of an exception.
            val currentCard = state.currentCardIndex?.let { cards.getOrNull(it) }
            if (currentCard == null) {
                // 沒有選擇任何卡片
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_alert),
                        contentDescription = "",
                        modifier = Modifier.height(13.dp).width(13.dp),
                        colorFilter = ColorFilter.tint(
                            color = colorResource(
                                id = R.color.red_500
                            )
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.pay_offline_no_credit_card),
                        color = colorResource(id = R.color.red_500),
                        fontSize = 14.dp.sw,
                        lineHeight = 21.dp.sw,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            } else {
                // 有選擇
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(1.0f)) {
                    // An expired card dims its logo and its bank/number row to 0.5. The expired
                    // label below is left at full opacity so it stands out.
                    val alpha = if(currentCard.isExpired) 0.5f else 1.0f
                    // 銀行標誌
                    Image(
                        painter = cardImagePainter(currentCard.cardType),
                        contentDescription = "",
                        modifier = Modifier
                            .height(30.dp)
                            .width(30.dp)
                            .alpha(alpha)
                    )
                    Column(modifier = Modifier.padding(start=8.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.alpha(alpha)) {
                            // The bank name takes the remaining width and is ellipsised first, so
                            // secondHalf is kept whole on narrow screens.
                            Text(text = currentCard.bank,
                                color = colorResource(id = R.color.black_900),
                                fontSize = 14.dp.sw,
                                lineHeight = 21.dp.sw,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.weight(1.0f)

                            )
                            Text(text = currentCard.secondHalf,
                                color = colorResource(id = R.color.black_900),
                                fontSize = 14.dp.sw,
                                lineHeight = 21.dp.sw,
                                maxLines = 1,
                                modifier = Modifier.padding(start = 4.dp, end = 8.dp))
                        }
                        if (currentCard.isExpired) {
                            Text(
                                text = stringResource(id = R.string.credit_card_expired),
                                color = colorResource(id = R.color.red_500),
                                fontSize = 12.dp.sw,
                                lineHeight = 18.dp.sw,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
            // The add-card link shows when there is no usable card, and it sits next to whichever
            // left-hand branch was drawn. Example: two cards, both expired → link shown beside the
            // selected card; one of two still valid → no link. all returns true on an empty list,
            // so an empty list also shows the link.
            if (cards.isEmpty() || cards.all { it.isExpired }) {
                // 沒有卡片 所有卡片都過期
                Row(modifier = Modifier.clickableNoRipple(true) {
                    state.onAddCardClick.invoke()
                }, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.pay_offline_add_credit_card),
                        color = colorResource(id = R.color.black_700),
                        fontSize = 14.dp.sw,
                        lineHeight = 21.dp.sw
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_common_right_tiny),
                        contentDescription = "",
                        modifier = Modifier.height(16.dp).width(16.dp),
                        colorFilter = ColorFilter.tint(
                            color = colorResource(
                                id = R.color.black_700
                            )
                        )
                    )
                }
            }
        }

        // Repeats the lookup done inside the Row above, because that currentCard value is scoped
        // to the Row's lambda.
        val selectedCard = state.currentCardIndex?.let { cards.getOrNull(it) }
        // Comparing with == true treats a missing card the same as a card without an instalment
        // entry, so the banner is hidden in both cases.
        if (selectedCard?.hasInstalmentEntry == true) {
            // 是否可以分期
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.orange_500))
                    .clickableNoRipple(true) {
                        // The card's uuid is sent rather than its index, so the handler identifies
                        // the card even if the list order changes.
                        state.onInstalmentClick.invoke(selectedCard.uuid)
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // Two differently coloured spans joined by a single space, with the whole string
                // set in bold.
                Text(
                    buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.black_900),
                            )
                        ) {
                            append(stringResource(id = R.string.pay_offline_instalment_desc))
                        }

                        append(" ")

                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.blue_400)
                            )
                        ) {
                            append(stringResource(id = R.string.pay_offline_instalment_entry))
                        }
                    },
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.dp.sw,
                    lineHeight = 21.dp.sw
                )
            }
        }

    }
}

/**
 * Stored-value card thumbnail. Focus switches the height (66dp vs 56dp), opacity (1 vs 0.5),
 * corner radius (5dp vs 3dp) and border colour (theme primary vs black_300). No width is set, so
 * with FillHeight the image's aspect ratio decides it.
 */
@Composable
fun StoredValueCardItem(item: StoredValueCard, isFocused: Boolean, onClick: () -> Unit) {

    val size = if(isFocused) 66.dp else 56.dp
    val alpha  = if(isFocused) 1.0f else 0.5f
    val corner = if(isFocused) 5.dp else 3.dp
    val border = if(isFocused) MaterialTheme.colors.primary else colorResource(id = R.color.black_300)
    Surface( modifier = Modifier.alpha(alpha),
        shape = RoundedCornerShape(corner),
        border = BorderStroke(1.dp, border)
    ) {

        // RemoteImage takes positional arguments: the image URL, an empty description, the
        // modifier, two painters that are both member_card_default, and the content scale. The
        // click modifier is given !isFocused as its flag, so focused and unfocused thumbnails are
        // set up differently.
        RemoteImage(item.imageUrl,
            "",
            Modifier.height(size).clickableNoRipple(!isFocused) { onClick.invoke() },
            painterResource(id = R.drawable.member_card_default),
            painterResource(id = R.drawable.member_card_default),
            ContentScale.FillHeight)
    }
}

/**
 * Pay-code card. From top to bottom: a fixed 180dp code area below 30dp of padding, the refresh
 * row, the footer for the current pay type and the type selector. onRefresh and onSelect are
 * passed straight through to the refresh row and PayTypeSelector.
 */
@Composable
fun PayCode(state: PayCodeState,
                    onRefresh:()->Unit,
                    onSelect: (payType: PayType) -> Unit) {

    Column( verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth().withBackground(4, colorResource(id = R.color.black_100)),
    ) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth().padding(top=30.dp).height(180.dp)) {

            // The branch order decides what shows. A barcode wins whenever present. With no
            // barcode, an empty code shows EmptyPayCode. Otherwise the 180dp box stays blank.
            // Example: barcode null with code "" → placeholder; barcode null with code null →
            // blank area.
            when {
                state.barcode != null -> {
                    Column( verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally ) {

                        Text(text = stringResource(id = R.string.stop_before_transaction_completed),
                            color = colorResource(id = R.color.black_900),
                            fontSize = 12.dp.sw,
                            textAlign = TextAlign.Center)

                        Spacer(modifier = Modifier.height(8.dp))
                        // The bitmap is forced into a 180dp square with FillBounds, matching the
                        // EmptyPayCode placeholder's size.
                        Image(painter = BitmapPainter(state.barcode),
                            contentDescription = "",
                            modifier = Modifier
                                .width(180.dp)
                                .height(180.dp),
                            contentScale = ContentScale.FillBounds)
                    }

                }

                // The == true comparison makes a null code fall through, so the placeholder means
                // an empty code, not a missing one.
                state.code?.isEmpty() == true -> {
                    // 沒有條碼 顯示 錯誤圖示
                    EmptyPayCode(state.payType)

                }
            }
        }

        // 重新整理按鈕
        Row( verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 20.dp).clickableNoRipple(state.isRefreshEnabled) { onRefresh.invoke() } ) {
            // The refresh row is always laid out and padded, and its clickability follows
            // isRefreshEnabled. Its icon and text appear only when refreshLabel is non-null. The
            // label is passed as the format argument of the pay_offline_refresh_code string.
            state.refreshLabel?.let { refresh ->
                Image(painter = painterResource(id = R.drawable.icon_reload),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 6.dp).height(16.dp).width(16.dp),
                    colorFilter = ColorFilter.tint(color = colorResource(id = R.color.black_500)),
                    contentScale = ContentScale.FillHeight)
                Text(text = stringResource(id = R.string.pay_offline_refresh_code, refresh),
                    color = colorResource(id= R.color.black_600),
                    fontSize = 11.dp.sw,
                    lineHeight = 16.dp.sw,
                    textAlign = TextAlign.Center)
            }
        }

        // The footer follows payType. If the details object for the active type is null, no footer
        // is drawn and the selector sits directly under the refresh row.
        when(state.payType) {
            // The footer gets only its own details object, not the whole PayCodeState.
            PayType.StoredValue -> state.storedValue?.let { StoredValuePayCodeFooter(it) }
            // The credit-card footer likewise gets only state.creditCards, so it cannot see the
            // barcode or the refresh state.
            PayType.CreditCard  -> state.creditCards?.let { CreditCardPayCodeFooter(it) }
        }

        // 儲值卡與信用卡切換
        PayTypeSelector(state.payType, onSelect)
    }

}

/**
 * Stored-value footer. The card strip needs non-null items and a non-null selectedIndex; unlike
 * the credit-card footer, an empty list is not checked here. The info row appears only when
 * selectedIndex points at an existing item, because getOrNull returns null otherwise.
 */
@Composable
fun StoredValuePayCodeFooter(state: StoredValueDetails) {

    // The opt-in annotates the let expression rather than the whole function, which limits its
    // scope to the IndexedList call.
    @OptIn(ExperimentalFoundationApi::class)
    state.items?.let { items ->
        if (state.selectedIndex != null) {
            // A scroll stop and a tap both go through state.onSelect with the index. selectedIndex
            // changes only when the caller supplies new state.
            IndexedList(list = items,
                listState = state.listState,
                currentIndex = state.selectedIndex,
                onScrollStopped = { index -> state.onSelect.invoke(index) },
                contentFunc = { index: Int, item: StoredValueCard ->
                    StoredValueCardItem(item = item,
                        isFocused = state.selectedIndex == index, onClick = { state.onSelect.invoke(index) })
                })
        }
    }

    // 儲值卡資訊
    state.selectedIndex?.let { state.items?.getOrNull(it) }?.let { selectedCard ->
        Row( horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().height(62.dp).background(colorResource(id = R.color.black_200)).padding(horizontal = 16.dp)) {

            // Left side of the info row: the card name above the label and the balance.
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = selectedCard.name,
                    modifier = Modifier,
                    color = colorResource(id = R.color.black_600),
                    fontSize = 11.dp.sw,
                    lineHeight = 16.dp.sw,
                    textAlign = TextAlign.Center
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.pay_offline_stored_value_amount),
                        color = colorResource(id = R.color.black_900),
                        fontSize = 14.dp.sw,
                        lineHeight = 21.dp.sw
                    )
                    // The balance uses the theme surface colour, which PayOfflineScreen sets from
                    // themeColor.surface, so it changes with the payment theme.
                    Text(
                        text = selectedCard.amount,
                        color = MaterialTheme.colors.surface,
                        fontSize = 14.dp.sw,
                        lineHeight = 21.dp.sw,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }

            }
            // The whole selected card object is handed to onEntryClick. The credit-card instalment
            // handler gets a uuid instead.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickableNoRipple(true) { state.onEntryClick.invoke(selectedCard) }) {
                Text(text = stringResource(id = R.string.pay_offline_stored_value_entry),
                    color = colorResource(id= R.color.black_700),
                    fontSize = 14.dp.sw,
                    lineHeight = 21.dp.sw)

                Image(painter = painterResource(id = R.drawable.icon_common_right_tiny),
                    contentDescription = "",
                    modifier = Modifier.height(16.dp).width(16.dp),
                    colorFilter = ColorFilter.tint(color = colorResource(id = R.color.black_700)))

            }
        }
    }
}

/**
 * Credit-card thumbnail with a fixed box. Focused is 106×66dp at full opacity; unfocused is
 * 94×56dp at 0.3. Expired cards get a black_300 background instead of black_100, so they look grey
 * whether or not they are focused.
 */
@Composable
fun CreditCardItem(item: CreditCardCode2, isFocused: Boolean, onClick: () -> Unit) {

    val size = if(isFocused) 66.dp else 56.dp
    val width = if(isFocused) 106.dp else 94.dp
    val alpha  = if(isFocused) 1.0f else 0.3f
    val corner = if(isFocused) 5.dp else 3.dp
    val logoPadding = if(isFocused) 4.dp else 2.dp
    val border = if(isFocused) MaterialTheme.colors.primary else colorResource(id = R.color.black_600)
    // The background is a colour resource id, resolved later by colorResource in the Surface.
    val background = when{
        item.isExpired -> R.color.black_300
        else -> R.color.black_100
    }
    Surface( modifier = Modifier.alpha(alpha),
        shape = RoundedCornerShape(corner),
        color = colorResource(id = background),
        border = BorderStroke(1.dp, border)
    ) {
        Box(
            modifier = Modifier
                .height(size)
                .width(width)
                .clickableNoRipple(!isFocused) {
                    // The click flag is !isFocused, the same rule StoredValueCardItem uses.
                    onClick.invoke()
                }
        ) {
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.padding(horizontal = 10.dp)) {
                // Only secondHalf is shown on the thumbnail; the bank name appears in the footer's
                // details row.
                Text(text = item.secondHalf,
                    color = colorResource(id = R.color.black_900),
                    fontSize = 12.dp.sw,
                    lineHeight = 18.dp.sw,
                    modifier = Modifier.padding(top = 10.dp)
                )
                if(item.isExpired) {
                    Text(
                        text = stringResource(id = R.string.credit_card_expired),
                        color = colorResource(id = R.color.red_500),
                        fontSize = 11.dp.sw,
                        lineHeight = 16.dp.sw,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
            // 銀行標誌
            Box(contentAlignment = Alignment.BottomEnd, modifier = Modifier.fillMaxSize().padding(end = 4.dp + logoPadding, bottom = logoPadding)) {
                // The logo is anchored bottom-end. Its padding grows with focus: 8dp end and 4dp
                // bottom when focused, 6dp and 2dp when not. Width is fixed at 20dp, and Fit keeps
                // the aspect ratio.
                Image(painter = cardImagePainter(item.cardType),
                    contentDescription ="",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.width(20.dp)
                )
            }
        }
    }
}

/**
 * Screen entry point. Carrier and coupon taps are both reported through onCardSelected as
 * CardEvent values. Pay-type changes go to onTypeSelected. onCarrierClick is handed to PayCode as
 * its refresh handler.
 */
@Composable
fun PayOfflineScreen(
        themeColor: PaymentInfo2,
        payCodeState: PayCodeState?,
        carrierCode: String,
        carrierLogo: ImageBitmap? = null,
        onCarrierClick:()->Unit = {},
        onCardSelected:(card: CardEvent)->Unit = {},
        onTypeSelected: (payType: PayType) -> Unit = {}
) {
        // Copies the current colours and overrides only primary, secondary and surface, each built
        // with Color(...) from themeColor. Descendants read these: the selector bar and focused
        // borders use primary, and the stored-value amount uses surface.
        MaterialTheme(
            colors = MaterialTheme.colors.copy(
                primary = Color(themeColor.primary),
                secondary = Color(themeColor.secondary),
                surface = Color(themeColor.surface)
            )
        ) {
            // verticalScroll comes before padding, so the 15dp/20dp padding scrolls with the
            // content. spacedBy puts 12dp between the carrier row, the coupon row and the pay-code
            // card.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 15.dp, vertical = 20.dp),
            ) {

                // Carrier taps become CardEvent.CarrierClick on onCardSelected; this path never
                // calls onCarrierClick.
                CarrierCode(carrierCode, carrierLogo, { onCardSelected.invoke(CardEvent.CarrierClick) })

                CouponEntry({ onCardSelected.invoke(CardEvent.CouponClick) })

                // With no payCodeState, nothing is drawn below the coupon row. When it is present,
                // onCarrierClick is what runs when the refresh row is tapped.
                payCodeState?.let { codeState ->
                    PayCode(
                        codeState,
                        onCarrierClick,
                        onTypeSelected
                    )
                }

            }


        }
}
