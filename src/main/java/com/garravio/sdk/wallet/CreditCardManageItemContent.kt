/*
 * Renders one card row for a credit-card management list as a Compose column: a title line with an
 * optional subtitle chip and a default-card selector, a line of feature texts, an expired marker
 * opposite a brand logo, and an optional installment entry. The class is itself a composable
 * function value, so a caller builds it with a card, an ARGB accent colour and two callbacks, then
 * places it wherever a composable lambda is expected. What is drawn comes only from the card's
 * properties and the accent colour. Taps are passed back through onSelect and onInstallmentClick
 * and are not acted on here.
 */
package com.garravio.sdk.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.wallet.ui.CreditCard
import walletui.clickable
import walletui.dpToSp
import walletui.withBackground

/**
 * 信用卡管理页列表项内容。
 */
class CreditCardManageItemContent(
    private val cardInfo: CreditCard,
    private val backgroundColor: Int,
    private val onSelect: (CreditCard) -> Unit,
    private val onInstallmentClick: (CreditCard) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val title = cardInfo.title
        val subtitle = cardInfo.subtitle
        val isExpired = cardInfo.isExpired
        val isSelected = cardInfo.isSelected

        // The outer column pads the whole item 20dp horizontally and 16dp vertically. Each later
        // section adds only top padding, so the gaps between sections are 4dp, 16dp and 8dp in
        // turn.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Title row
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    color = colorResource(R.color.black_900),
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 21.dp.dpToSp(),
                )
                // The chip appears only for a non-null, non-empty subtitle, so an empty string
                // gives no chip rather than an empty pill.
                if (!subtitle.isNullOrEmpty()) {
                    // The 4dp start padding comes before withBackground in the modifier chain, so
                    // it spaces the chip from the title outside its background. The horizontal 4dp
                    // after it pads the text inside that background.
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .withBackground(
                                cornerRadiusDp = 4f,
                                backgroundColor = colorResource(R.color.black_300),
                            )
                            .padding(horizontal = 4.dp),
                        color = colorResource(R.color.black_700),
                        fontSize = 11.dp.dpToSp(),
                        textAlign = TextAlign.Center,
                        lineHeight = 16.dp.dpToSp(),
                    )
                }

                // Default selection icon + text
                if (!isExpired || isSelected) {
                    // The selector shows unless the card is both expired and not the default. For
                    // example, isExpired=true with isSelected=false hides it, so an expired card
                    // cannot be made default. isExpired=true with isSelected=true still shows the
                    // selected state. Color(Int) reads backgroundColor as a packed ARGB value, so
                    // callers must pass a resolved colour, not a resource id.
                    val iconColor = if (isSelected) Color(backgroundColor) else colorResource(R.color.black_400)
                    val textColor = if (isSelected) colorResource(R.color.black_900) else colorResource(R.color.black_700)
                    // Taps are disabled on the card that is already default, so selecting it again
                    // never calls onSelect.
                    val clickable = !isSelected

                    // The icon and the label below carry separate clickable modifiers with the
                    // same enabled flag and callback, so a tap on either one reports the card
                    // through onSelect. ColorFilter.tint recolours the single drawable to tell the
                    // selected state from the unselected one.
                    Image(
                        painter = painterResource(R.drawable.icon_common_fill_select),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .height(15.dp)
                            .width(15.dp)
                            .clickable(
                                enabled = clickable,
                                onClick = { onSelect(cardInfo) },
                            ),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(iconColor),
                    )

                    Text(
                        text = stringResource(R.string.default_credit_card),
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .clickable(
                                enabled = clickable,
                                onClick = { onSelect(cardInfo) },
                            ),
                        color = textColor,
                        fontSize = 12.dp.dpToSp(),
                        lineHeight = 18.dp.dpToSp(),
                    )
                }
            }

            // Features row
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Adds one bold text per feature string, spaced 12dp apart. An empty features list
                // leaves an empty row that still adds its 4dp top padding.
                for (feature in cardInfo.features) {
                    Text(
                        text = feature,
                        color = colorResource(R.color.black_900),
                        fontSize = 16.dp.dpToSp(),
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.dp.dpToSp(),
                    )
                }
            }

            // Expired row + card brand icon
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Left: expired indicator
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The left Row is emitted even when it has no text, so the full-width
                    // SpaceBetween parent always has two children. This keeps the brand logo at
                    // the right edge, because SpaceBetween would place a lone child at the start.
                    if (isExpired) {
                        Text(
                            text = stringResource(R.string.credit_card_expired),
                            color = colorResource(R.color.red_500),
                            fontSize = 14.dp.dpToSp(),
                            lineHeight = 21.dp.dpToSp(),
                        )
                    }
                }

                // Right: card brand icon
                when (CardBrand.fromValue(cardInfo.brand)) {
                    // Each recognised brand maps to its own drawable at a fixed 30dp width.
                    // ContentScale.Fit scales the logo to fit that width while keeping its aspect
                    // ratio.
                    CardBrand.UnionPay -> Image(
                        painter = painterResource(R.drawable.icon_unionpay),
                        contentDescription = "",
                        modifier = Modifier.width(30.dp),
                        contentScale = ContentScale.Fit,
                    )
                    CardBrand.Visa -> Image(
                        painter = painterResource(R.drawable.icon_visa),
                        contentDescription = "",
                        modifier = Modifier.width(30.dp),
                        contentScale = ContentScale.Fit,
                    )
                    CardBrand.JCB -> Image(
                        painter = painterResource(R.drawable.icon_jcb),
                        contentDescription = "",
                        modifier = Modifier.width(30.dp),
                        contentScale = ContentScale.Fit,
                    )
                    CardBrand.MasterCard -> Image(
                        painter = painterResource(R.drawable.icon_master),
                        contentDescription = "",
                        modifier = Modifier.width(30.dp),
                        contentScale = ContentScale.Fit,
                    )
                    // CardBrand.fromValue gives null for a brand it does not recognise; the row then
                    // shows no icon and keeps its height only from the expired text, if any.
                    null -> { /* no icon */ }
                }
            }

            // Installment entry (optional)
            if (cardInfo.hasInstallment) {
                // The clickable modifier sits on the whole Row, so a tap on either the label or
                // the arrow calls onInstallmentClick. The entry is left out entirely when
                // hasInstallment is false.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable(
                            enabled = true,
                            onClick = { onInstallmentClick(cardInfo) },
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.credit_card_installment_entry),
                        color = colorResource(R.color.black_700),
                        fontSize = 12.dp.dpToSp(),
                        lineHeight = 18.dp.dpToSp(),
                    )
                    // The arrow is tinted with the same black_700 resource as the label, so both
                    // look like one control.
                    Image(
                        painter = painterResource(R.drawable.icon_common_right_tiny),
                        contentDescription = "",
                        modifier = Modifier.height(16.dp).width(16.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(colorResource(R.color.black_700)),
                    )
                }
            }
        }
    }
}
