/*
 * Draws one stored-value card as a clickable brand image that is as tall as the given height in dp
 * and fills that height, with the default member-card drawable as its painters.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun StoredValueCardItemContent(
    card: StoredValueCard,
    itemHeight: Float,
    onClick: () -> Unit
) {
    // Both painter arguments use the same default drawable.
    BrandImage(
        card.imageUrl,
        "",
        ModifierHelpers.clickable(
            Modifier.height(itemHeight.dp),
            interactive = true,
            onClick = onClick
        ),
        painterResource(R.drawable.member_card_default),
        painterResource(R.drawable.member_card_default),
        ContentScale.FillHeight
    )
}
