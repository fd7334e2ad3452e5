/*
 * Turns a text element's model into a composable that draws its text with the style's text style,
 * inside the style container and link wrapper.
 */
package com.quasatra.app.androiduicore.ui.element.leaf

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.androiduicore.presentation.style.DCStyleUtils
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.Style
import com.quasatra.app.morpheus.model.valueobject.TextElementModel

/**
 * Style is the first parameter here, unlike in the image info, so build this with named arguments.
 */
@Stable
data class DCTextInfo(override val style: Style? = null, override val model: TextElementModel? = null) : DCElementUIInfo

/** Only a model marked not visible draws nothing. */
fun renderTextElement(info: DCTextInfo): @Composable () -> Unit {
    if (info.model?.visible == false) return {}
    return {
        DCHref(info.model) {
            DCStyleContainer(style = info.style) {
                // A null model or null text still composes, drawing an empty string inside both
                // wrappers.
                Text(text = info.model?.text ?: "", style = DCStyleUtils.textStyle(info.style?.textStyle))
            }
        }
    }
}
