package walletui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** A text size given in dp as sp that the user's font scale does not change. */
@Composable
fun Dp.dpToSp(): TextUnit = app.wallet.ui.dpToSp(this)
