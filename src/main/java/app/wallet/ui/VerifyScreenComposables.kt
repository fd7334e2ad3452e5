/*
 * Composable lambda that draws the mobile-device icon, tinted with the black_600 colour, with an
 * empty content description.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

internal val deviceIconContent: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.icon_device_mobile),
        contentDescription = "",
        colorFilter = ColorFilter.tint(colorResource(R.color.black_600))
    )
}
