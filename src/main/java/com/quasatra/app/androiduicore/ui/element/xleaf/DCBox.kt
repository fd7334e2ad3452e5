/*
 * Renders a box element as a styled container and returns composable content for it. DCBox picks
 * its layout from the child count: two or more children stack top to bottom in a full-width
 * column, while zero or one child go into a plain Box. Before DCStyleContainer applies the style,
 * it sets isBoxBlockLine in the layout context to match. renderBoxElement wraps DCBox in DCHref
 * with the element model, or yields an empty lambda when the model is hidden.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.quasatra.app.androiduicore.presentation.context.DCStyleContextProvider
import com.quasatra.app.androiduicore.presentation.context.DCStyleLayoutMeta
import com.quasatra.app.androiduicore.presentation.context.LocalDCStyleLayoutContext
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.androiduicore.ui.element.leaf.DCTextInfo
import com.quasatra.app.morpheus.model.valueobject.BoxElementModel
import com.quasatra.app.morpheus.model.valueobject.Color
import com.quasatra.app.morpheus.model.valueobject.Style
import com.quasatra.app.morpheus.model.valueobject.TextElementModel
import com.quasatra.app.morpheus.model.valueobject.TextStyle

/**
 * Example: a list of three children takes the column branch, while a list of one, an empty list or
 * null takes the Box branch.
 */
@Composable
fun DCBox(info: DCBoxInfo, contentList: List<@Composable () -> Unit>? = emptyList()) {
    val boxInfo = info
    val style = boxInfo.style
    // Several children are stacked in a column; otherwise they are placed in a box.
    if (contentList != null && contentList.isNotEmpty() && contentList.size > 1) {
        // The copy keeps every other field of the current layout context and changes only
        // isBoxBlockLine, which nested styled elements read.
        DCStyleContextProvider(
            meta = LocalDCStyleLayoutContext.current.copy(isBoxBlockLine = true),
        ) {
            DCStyleContainer(
                style = style,
                children = {
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top){
                        // Each child lambda is invoked in list order, so the first entry is placed
                        // topmost.
                        contentList.map { it() }
                    }
                },
            )
        }

    } else {
        DCStyleContextProvider(
            meta = LocalDCStyleLayoutContext.current.copy(isBoxBlockLine = false),
        ) {
            DCStyleContainer(
                style = style,
                children = {
                    Box {
                        // The safe call leaves the Box empty when contentList is null.
                        contentList?.map { it() }
                    }
                }
            )
        }
    }
}

@SuppressLint("NewApi")
@Preview
@Composable
fun DCBoxPreview() {
    val style = Style(
        textStyle = TextStyle(
            fontSize = 14.0,
            color = Color("#c5484e"),
            fontWeight = 600.0,
        )
    )
    val textInfo = DCTextInfo(
        style = style,
        model = TextElementModel(text = "this a text with box")
    )
    val boxInfo = DCBoxInfo(
        model = BoxElementModel(),
        style = style,
    )

}

/**
 * The returned lambda draws nothing until it is invoked inside a composition.
 */
fun renderBoxElement(info: DCBoxInfo, contentList: List<@Composable () -> Unit>? = emptyList()): @Composable () -> Unit {
    val composable = @Composable {
        DCHref(model = info.model) {
            DCBox(info, contentList)
        }
    }

    // Only an explicit visible == false hides the element, so a null model or a null visible still
    // renders.
    return if (info.model != null && info.model.visible == false) {
        return {}
    } else {
        composable
    }
}
