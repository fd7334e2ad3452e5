/*
 * Shows a bottom sheet that lets the user pick one card from a list and confirm the choice.
 * CardSwitchBottomSheetScreen draws a title row with a close icon, a scrollable list of
 * CardSwitchItem rows and a confirm button. CardSwitchItem draws a radio button and hands the rest
 * of the row to StoredValueCardItem or CreditCardItem, depending on the item's runtime type. The
 * chosen index lives in local state inside the sheet, and each row's click writes to it. The
 * caller learns the choice only through onConfirm, and learns of a close only through onDismiss.
 */
package app.wallet.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import image.BrandImage
import util.DpConverter

@Composable
fun CardSwitchBottomSheetScreen(
    maxHeightRatio: Float,
    sheetState: CardSwitchSheetState?,
    title: String?,
    selectedIndex: Int?,
    items: List<SwitchItem<*>>?,
    onDismiss: () -> Unit,
    onConfirm: (selectedIndex: Int) -> Unit,
) {
    // If any of these four inputs is null, the sheet draws nothing and no callback can fire.
    if (title == null || selectedIndex == null || items == null || sheetState == null) return

    // Cap the sheet height at the given fraction of the screen height
    val localDensity = LocalDensity.current
    val resources = LocalContext.current.resources
    // Screen height in pixels times the ratio, turned into an Int and then into dp with the
    // current density; e.g. 2000 px at 0.5 gives 1000 px, which at density 2.5 is 400.dp.
    val maxHeightDp = with(localDensity) {
        val displayHeight = resources.displayMetrics.heightPixels * maxHeightRatio
        DpConverter.roundToInt(displayHeight).toDp()
    }

    // The nested-scroll interop connection lets scrolling in the inner list work together with a
    // hosting View-based sheet.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeightDp)
            .background(
                colorResource(R.color.black_100), RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp
                )
            )
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // Because remember has no key, it keeps the first selectedIndex for as long as this
        // composable stays in composition. A different selectedIndex passed on a later
        // recomposition does not reset the highlighted row.
        val selectionState = remember { mutableStateOf(selectedIndex) }

        // The title fills the full width and is centred, so the close icon, aligned to the end,
        // sits on top of the title's right edge instead of pushing the title off centre.
        Box(
            contentAlignment = Alignment.CenterEnd, modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 8.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.dp.toTextUnit(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 24.dp.toTextUnit(),
            )

            Box(
                contentAlignment = Alignment.Center, modifier = Modifier.padding(end = 16.dp)
            ) {
                // The size is set before clickable and the padding after it, so the tap target is
                // 24dp while the icon itself is drawn in the inner 14dp.
                Image(
                    painter = painterResource(id = R.drawable.icon_common_close),
                    contentDescription = "",
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp)
                        .clickable(true, onClick = onDismiss)
                        .padding(5.dp)
                )
            }
        }

        // weight(1f, false) lets the list shrink below its natural height when the height cap is
        // reached, so the header and the confirm button stay visible. The list scrolls instead of
        // growing, and it takes no extra space when short.
        Column(
            verticalArrangement = Arrangement.Top, modifier = Modifier
                .weight(1f, false)
                .verticalScroll(rememberScrollState())
        ) {
            // Each row compares its index with the local state; a click stores that index, which
            // recomposes the list with the new highlight.
            items.forEachIndexed { index, data ->
                val isSelected = index == selectionState.value
                CardSwitchItem(data, isSelected,
                    onClick = {
                        selectionState.value = index
                    })
            }
        }

        // The border colour comes from sheetState.selectedColor, an integer colour value converted
        // by Color().
        Box(
            contentAlignment = Alignment.Center, modifier = 4f.border(
                Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .height(44.dp), Color(sheetState.selectedColor)
            ).clickable(true) {
                // Sends the locally chosen index, which may still equal the initial selectedIndex
                // if the user changed nothing.
                onConfirm(selectionState.value)
            }
        ) {
            Text(
                text = stringResource(id = R.string.dialog_confirm),
                color = Color(sheetState.confirmTextColor),
                fontSize = 14.dp.toTextUnit(),
                textAlign = TextAlign.Center,
                lineHeight = 18.dp.toTextUnit(),
            )
        }
    }
}

@Composable
fun CreditCardItem(
    creditCard: CreditCardData,
    isSelectedItem: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The row is tappable only when the card is enabled and not already selected, so tapping the
    // current choice does nothing.
    val isEnable = creditCard.isEnabled && !isSelectedItem
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clickable(isEnable, onClick = onClick)
            .padding(vertical = 12.dp)
    ) {
        // FillWidth scales the icon to the 30dp width and keeps its aspect ratio for the height.
        Image(
            painter = painterResource(creditCard.iconRes),
            contentDescription = "",
            modifier = Modifier.width(30.dp),
            contentScale = ContentScale.FillWidth,
        )

        Text(
            text = creditCard.title,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(id = R.color.black_800),
            fontSize = 14.dp.toTextUnit(),
            lineHeight = 21.dp.toTextUnit(),
        )

        Text(
            text = creditCard.info,
            modifier = Modifier.padding(start = 4.dp),
            color = colorResource(id = R.color.black_800),
            fontSize = 14.dp.toTextUnit(),
            lineHeight = 21.dp.toTextUnit(),
        )

    }
}

@Composable
fun StoredValueCardItem(
    storedValueCard: StoredValueCardData,
    isSelectedItem: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Unlike CreditCardItem, the row click here depends only on selection; the item's enabled flag
    // is applied only by the radio button in CardSwitchItem.
    val isEnable = !isSelectedItem

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable(isEnable, onClick = onClick).padding(vertical = 12.dp)
    ) {
        // The surface gives the remote brand image a 4dp rounded frame with a 1dp border.
        Surface(
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, colorResource(R.color.black_300))
        ) {
            // The same default member card drawable is shown while the image loads and when
            // loading fails.
            BrandImage(
                imageUrl = storedValueCard.iconSource,
                contentDescription = "",
                modifier = Modifier.width(30.dp),
                placeholder = painterResource(id = R.drawable.member_card_default),
                error = painterResource(id = R.drawable.member_card_default),
                contentScale = ContentScale.FillWidth
            )
        }

        Text(
            text = storedValueCard.title,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(id = R.color.black_800),
            fontSize = 14.dp.toTextUnit(),
            lineHeight = 21.dp.toTextUnit(),
        )

        Text(
            text = storedValueCard.info,
            modifier = Modifier.padding(start = 4.dp),
            color = colorResource(id = R.color.black_800),
            fontSize = 14.dp.toTextUnit(),
            lineHeight = 21.dp.toTextUnit(),
        )
    }
}

@Composable
fun CardSwitchItem(
    item: SwitchItem<*>,
    isSelectedItem: Boolean,
    onClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        // The onClick guard makes a tap on the already-selected button a no-op, matching the row
        // rules. enabled = item.isEnabled greys the button out with the black_400 colour.
        RadioButton(
            selected = isSelectedItem, onClick = {
                if (!isSelectedItem) {
                    onClick()
                }
            }, enabled = item.isEnabled, colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.default_blue),
                unselectedColor = colorResource(id = R.color.neutral),
                disabledColor = colorResource(R.color.black_400),
            )
        )
        // With no else branch, a SwitchItem that is neither StoredValueCardData nor CreditCardData
        // shows only its radio button. Modifier.weight(1f) gives the card content all row width
        // left after the radio button.
        when {
            item is StoredValueCardData -> {
                StoredValueCardItem(item, isSelectedItem, Modifier.weight(1f), onClick)
            }

            item is CreditCardData -> {
                CreditCardItem(item, isSelectedItem, Modifier.weight(1f), onClick)
            }
        }

    }
}
