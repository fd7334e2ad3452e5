package walletui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

typealias StoredValueCard = app.wallet.ui.StoredValueCard

typealias PaymentInfo = app.wallet.ui.PaymentInfo

typealias WalletViewModel = app.wallet.ui.WalletViewModel

/** A text size given in dp, as sp that the user's font scale does not change. */
@Composable
fun dpToSp(dp: Dp): TextUnit = app.wallet.ui.dpToSp(dp)

/** Clickable without the touch ripple. */
fun Modifier.clickableNoRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, indication = null, enabled = enabled, onClick = onClick)
}
