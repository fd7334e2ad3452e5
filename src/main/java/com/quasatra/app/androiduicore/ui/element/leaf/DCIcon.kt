/*
 * Renders an icon element: renderDCIcon checks visibility and returns a composable lambda that
 * calls the private DCIcon, which draws a fixed built-in icon and forwards taps to onClick.
 */
package com.quasatra.app.androiduicore.ui.element.leaf

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.quasatra.app.morpheus.model.valueobject.IconElementModel

@Composable
private fun DCIcon(
    info: DCIconInfo,
    modifier: Modifier = Modifier
) {
    val model = info.model
    // Taps call onClick with an empty string, and a null onClick makes a tap do nothing.
    Icon(
        Icons.Rounded.Build,
        contentDescription = "",
        modifier = modifier.then(
            Modifier.clickable(
                onClick = {
                    info.onClick?.invoke("")
                },
            )
        )
    )
}

@Preview
@Composable
fun DCIconPreview() {
    val model = IconElementModel(url = "https://finalspaceapi.com/api/character/avatar/gary_goodspeed.png")
    DCIcon(DCIconInfo(model = model))
}
fun renderDCIcon(
    info: DCIconInfo,
    modifier: Modifier = Modifier
): (@Composable () -> Unit) {
    val model = info.model
    // A null model counts as visible, so only a model with visible false yields an empty lambda
    // that draws nothing.
    if (model != null && !model.visible) {
        return {}
    }

    return {
        DCIcon(info, modifier)
    }
}
