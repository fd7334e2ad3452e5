/*
 * Draws the add-card sheet as a column. A header row holds the centred title and a close icon, and
 * below it comes the list of ways to add a card, built from the payment info and the entries.
 */
package walletui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.wallet.ui.AddCardEntry
import app.wallet.ui.CardEntries

/** The add-card sheet: its title with a close button over the ways to add a card. */
@Composable
fun CardSwitchSheet(paymentInfo: PaymentInfo, items: List<AddCardEntry>, onItemClick: (AddCardEntry) -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.add_credit_card_title), Modifier.align(Alignment.Center), fontSize = 16.sp)
            // The icon is 24 dp and aligned to the header's end. Tapping it only calls onDismiss,
            // so closing the sheet is left to the caller.
            Image(
                painterResource(R.drawable.icon_common_close), "",
                Modifier.align(Alignment.CenterEnd).size(24.dp).clickable(onClick = onDismiss),
            )
        }
        // CardEntries reports a provider rather than an entry, so the provider is mapped back to
        // the first entry that has it. A provider with no matching entry calls nothing.
        CardEntries(paymentInfo, items) { provider -> items.firstOrNull { it.provider == provider }?.let(onItemClick) }
    }
}
