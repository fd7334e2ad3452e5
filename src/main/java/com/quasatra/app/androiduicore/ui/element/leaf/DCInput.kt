/*
 * Builds a composable text field for an input element that keeps its own text, styles it from the
 * element's text style, shows the placeholder while empty and hands each edit to the callback.
 */
package com.quasatra.app.androiduicore.ui.element.leaf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.androiduicore.presentation.style.DCStyleUtils
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.InputElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

/** onValueChange gets each new text. */
@Stable
data class DCInputInfo(
    override val model: InputElementModel? = null,
    override val style: Style? = null,
    val onValueChange: (Any) -> Unit = {},
) : DCElementUIInfo

fun renderInputElement(info: DCInputInfo): @Composable () -> Unit {
    if (info.model?.visible == false) return {}
    return {
        // Typed text lives only in this remembered state, starting empty; nothing from the model
        // seeds it.
        var text by remember { mutableStateOf("") }
        DCStyleContainer(style = info.style) {
            BasicTextField(
                value = text,
                onValueChange = { text = it; info.onValueChange(it) },
                textStyle = DCStyleUtils.textStyle(info.style?.textStyle),
                decorationBox = { field ->
                    Box {
                        // Drawn before the field in one box, the placeholder shows only while the
                        // text is empty, falling back to an empty string.
                        if (text.isEmpty()) Text(info.model?.placeholder ?: "")
                        field()
                    }
                },
            )
        }
    }
}
