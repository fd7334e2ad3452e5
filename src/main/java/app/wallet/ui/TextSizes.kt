package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// The wallet screens give text sizes in dp: these turn them into sp that the user's font scale
// does not change, so the layouts keep their designed proportions.

@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

@JvmName("dpToSpOf")
@Composable
fun Dp.dpToSp(): TextUnit = dpToSp(this)

@Composable
fun Dp.toTextUnit(): TextUnit = dpToSp(this)

@Composable
fun Dp.toSp(): TextUnit = dpToSp(this)

val Dp.sp: TextUnit
    @Composable get() = dpToSp(this)

val Dp.sw: TextUnit
    @Composable get() = dpToSp(this)

val Dp.adaptSp: TextUnit
    @Composable get() = dpToSp(this)
