/*
 * Wraps an element's content in a styled box and passes a layout context down to it.
 * DCStyleContainer reads the enclosing layout meta and replaces the element type, justify and
 * items, while keeping the box-block-line flag and required height. It provides that meta together
 * with the global style, then draws a Box whose modifier comes from DCStyleUtils. DCStyleUtils
 * also turns style colors and text styles into Compose values.
 */
package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quasatra.app.androiduicore.presentation.context.DCStyleContextProvider
import com.quasatra.app.androiduicore.presentation.context.DCStyleLayoutMeta
import com.quasatra.app.androiduicore.presentation.context.LocalDCGlobalStyleContext
import com.quasatra.app.androiduicore.presentation.context.LocalDCStyleLayoutContext
import com.quasatra.app.morpheus.model.valueobject.Style
import com.quasatra.app.morpheus.model.valueobject.TextStyle
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

/**
 * Draws an element's box (background, padding) around [children], and gives them
 * the layout context: the element type ([dcType], else the enclosing one) and the style's justify
 * and items.
 */
@Composable
fun DCStyleContainer(
    dcType: String? = null,
    style: Style?,
    children: @Composable () -> Unit,
) {
    val parent = LocalDCStyleLayoutContext.current
    // The element type falls back to the parent's, but justify and items are not inherited: when
    // the style leaves them unset, they reset to "start".
    val meta = DCStyleLayoutMeta(
        fromElementType = dcType ?: parent.fromElementType,
        justify = style?.justify ?: "start",
        items = style?.items ?: "start",
        isBoxBlockLine = parent.isBoxBlockLine,
        requireHeightDp = parent.requireHeightDp,
    )
    DCStyleContextProvider(meta = meta, style = LocalDCGlobalStyleContext.current) {
        Box(modifier = DCStyleUtils.boxModifier(style)) {
            children()
        }
    }
}

object DCStyleUtils {
    /** "#RRGGBB" or "#AARRGGBB"; anything else is Unspecified. */
    fun getColor(hex: String?): Color =
        runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color.Unspecified)

    fun boxModifier(style: Style?): Modifier {
        var modifier: Modifier = Modifier
        // Background comes before padding in the chain, so the padding lies inside the colored
        // area.
        style?.backgroundColor?.let { modifier = modifier.background(getColor(it.value)) }
        // One padding value in dp applies to all four sides; for example, 8 gives 8.dp on each
        // side.
        style?.padding?.let { modifier = modifier.padding(it.dp) }
        return modifier
    }

    /**
     * Unset parts stay unspecified and are inherited: no color gives Unspecified, no size gives
     * the default size, and no weight gives null. A weight such as 700 becomes FontWeight(700),
     * which accepts 1 to 1000.
     */
    fun textStyle(textStyle: TextStyle?): ComposeTextStyle = ComposeTextStyle(
        color = textStyle?.color?.let { getColor(it.value) } ?: Color.Unspecified,
        fontSize = textStyle?.fontSize?.sp ?: ComposeTextStyle.Default.fontSize,
        fontWeight = textStyle?.fontWeight?.let { FontWeight(it.toInt()) },
    )
}
