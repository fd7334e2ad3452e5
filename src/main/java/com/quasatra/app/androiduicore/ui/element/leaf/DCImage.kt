/*
 * Turns an image element's model and style into a composable that loads the model's URL
 * asynchronously, inside the element's style container, which sits inside its link wrapper.
 */
package com.quasatra.app.androiduicore.ui.element.leaf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.ImageElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCImageInfo(override val model: ImageElementModel? = null, override val style: Style? = null) : DCElementUIInfo

fun renderImageElement(info: DCImageInfo): @Composable () -> Unit {
    // Only an explicit visible = false skips drawing; a null model still renders and passes a null
    // URL to the loader.
    if (info.model?.visible == false) return {}
    return {
        DCHref(info.model) {
            DCStyleContainer(style = info.style) {
                AsyncImage(model = info.model?.url, contentDescription = null, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
