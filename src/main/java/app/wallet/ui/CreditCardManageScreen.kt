/*
 * Renders a Jetpack Compose screen for managing saved credit cards. CreditCardManageScreen draws
 * nothing while the card list is null, an empty-state picture and message when it is empty, or a
 * lazy list of cards otherwise. Below that it adds a panel of add-card buttons when entries exist.
 * CardEntries draws those buttons and hands each entry's provider string to addCard.
 * CreditCardManageItem draws one card surface with a tappable corner icon that asks for that card
 * to become the default. Every user action leaves through the callbacks, and no state is kept
 * beyond a remembered color choice.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.garravio.sdk.wallet.CreditCardManageItemContent

@Composable
fun CreditCardManageScreen(
    cards: List<CreditCard>?,
    addCardEntries: List<AddCardEntry>,
    walletThemeColor: PaymentInfo,
    addCard: (token: String) -> Unit,
    setDefaultCard: (CreditCard) -> Unit,
    deleteCard: (CreditCard) -> Unit,
    onInstallmentEntryClick: (creditCard: CreditCard) -> Unit,
) {
    // A null list skips the whole screen, including the add-card panel; only a non-null empty list
    // reaches the empty state below.
    if (cards == null) {
        return
    }

    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top
    ) {

        if (cards.isEmpty()) {
            // weight(1f) gives the empty state whatever height the entries panel leaves, which
            // keeps the panel at the bottom and centers the message in the rest.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.empty_credit_card),
                    contentDescription = "",
                )
                Text(
                    text = stringResource(R.string.credit_card_manage_empty),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.black_700),
                    fontSize = 15.dp.toSp(),
                    textAlign = TextAlign.Center,
                    lineHeight = 21.dp.toSp()
                )
            }
        } else {
            // Same weight(1f) as the empty branch, so the list scrolls within the leftover height
            // instead of pushing the entries panel off screen.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(
                    top = 10.dp,
                    bottom = 20.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // For each index, LazyItemsContent is called with the full list and all callbacks,
                // and the lambda it returns is invoked at once with this item scope and the index.
                items(cards.size) { index ->
                    LazyItemsContent(cards, walletThemeColor, setDefaultCard, deleteCard, onInstallmentEntryClick)(this, index)
                }
            }
        }

        // With no entries the panel is left out entirely, so the list or empty state takes the
        // full height.
        if (addCardEntries.isNotEmpty()) {
            CardEntries(
                walletThemeColor = walletThemeColor,
                entries = addCardEntries,
                addCard = addCard
            )
        }
    }
}

@Composable
fun CardEntries(
    walletThemeColor: PaymentInfo,
    entries: List<AddCardEntry>,
    addCard: (token: String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(colorResource(id = R.color.black_100))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only index 0 is the filled main button. With three entries, the first gets a
        // theme-colored rounded background and onThemeColor text, and the other two get a 1 dp
        // theme-colored outline and theme-colored text.
        entries.forEachIndexed { index, entry ->
            val isMainEntry = index == 0
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(44.dp)
                    .let { when {
                        isMainEntry -> it.withBackground(4, Color(walletThemeColor.themeColor))
                        else -> it.border(1.dp, Color(walletThemeColor.themeColor), RoundedCornerShape(4.dp))
                    } }
                    .clickable {
                        // The callback's token argument is the entry's provider value, not its
                        // title.
                        addCard(entry.provider)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = entry.title,
                    color = if (isMainEntry) Color(walletThemeColor.onThemeColor) else Color(walletThemeColor.themeColor),
                    fontSize = 13.dp.toSp(),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.dp.toSp()
                )
            }
        }
    }
}

@Composable
fun CreditCardManageItem(
    card: CreditCard,
    backgroundColor: Int,
    onSelect: (CreditCard) -> Unit,
    setDefaultCard: (CreditCard) -> Unit,
    onInstallmentClick: (creditCard: CreditCard) -> Unit,
) {
    // Keyed on isDefault, so the color resource is recomputed only when the default flag flips:
    // black_200 for the default card, black_100 otherwise.
    val bgColorRes = remember(card.isDefault) {
        if (card.isDefault) R.color.black_200 else R.color.black_100
    }

    // TopEnd places the icon over the card's upper-right corner, and the surface's 11 dp top
    // padding lets the icon sit partly above the card's edge.
    Box(contentAlignment = Alignment.TopEnd) {
        // A tap on the card body goes to onSelect through the content's onClick, while the
        // overlaid icon calls setDefaultCard.
        Surface(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 11.dp),
            shape = RoundedCornerShape(8.dp),
            color = colorResource(id = bgColorRes),
            elevation = 6.dp,
            content = {
                CreditCardManageItemContent(
                    card = card,
                    backgroundColor = backgroundColor,
                    onClick = onSelect,
                    onInstallmentClick = onInstallmentClick
                )
            }
        )
        // Modifier order matters here: the 30×30 dp box loses 8 dp at the start and bottom, so the
        // image and its tap target cover only the 22×22 dp area left inside.
        Image(
            painter = painterResource(id = R.drawable.icon_notyet),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 4.dp)
                .height(30.dp)
                .width(30.dp)
                .padding(start = 8.dp, bottom = 8.dp)
                .clickable { setDefaultCard(card) },
            contentScale = ContentScale.Fit,
            alpha = 0.4f,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.black_700)),
        )
    }
}

/**
 * A private fixture card with an empty name and number, not the default and not registered, whose
 * passwordArray has four four-character groups.
 */
private val sampleCard = CreditCard(
    name = "",
    cardNo = "",
    userName = null,
    isDefault = false,
    isFDS = false,
    passwordArray = listOf("1234", "56**", "****", "1234"),
    provider = "visa",
    isRegistered = false,
)
