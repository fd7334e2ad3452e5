package coupon.compose

import androidx.compose.runtime.Composable

// Empty content for a slot of the coupon main screen.
internal val noOpLambda: @Composable () -> Unit = {}
