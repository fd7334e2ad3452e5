/*
 * Builds a vertical Compose column for a column element described by a DCColumnInfo. DCColumn
 * wraps the children in a DCStyleContainer and reads justify and items from the style layout
 * context that container provides. getColumnFormatMeta turns those into an arrangement and an
 * alignment, and fixed-height spacers separate the children. renderColumnElement returns either
 * this column wrapped in DCHref or an empty composable when the model is marked invisible.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quasatra.app.androiduicore.presentation.context.LocalDCStyleLayoutContext
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer

@Composable
fun DCColumn(
    info: DCColumnInfo,
    contentList: List<@Composable () -> Unit> = emptyList(),
) {
    val model = info.model
    val style = info.style
    val modal = Modifier
        .fillMaxHeight()
        .fillMaxWidth()

    // The vertical gap goes between children; a missing model or gap gives 0 dp.
    val columnGap = (model?.gap?.vertical ?: 0).toFloat().dp
    val height = (model?.gap?.horizontal ?: 0).toFloat().dp

    // Without a model the container receives the element type "Column".
    DCStyleContainer(model?.elementType ?: "Column", style) {
        val styleScope = LocalDCStyleLayoutContext.current
        val justify = styleScope.justify
        val items = styleScope.items
        // Layout is resolved once for this composition and kept afterwards
        val meta = remember {
            getColumnFormatMeta(styleScope.fromElementType,
                justify, items)
        }

        Column(modifier = modal.scrollEnabled(false),
            verticalArrangement = meta.mainAxis,
            horizontalAlignment = meta.crossAxis) {
            // Spacers go only between children, so three children with a vertical gap of 8 get two
            // 8 dp spacers, and an empty list draws nothing inside the column.
            contentList.forEachIndexed { idx, at ->
                at()

                if (idx != contentList.size - 1) {
                    Spacer(Modifier.height(columnGap))
                }
            }
        }
    }
}

@Preview
@Composable
fun DCColumnPreview() {
}

/**
 * Unknown or null keywords fall back to Top and Start. When the parent type is "Row" the roles
 * swap: items sets the vertical arrangement and justify sets the horizontal alignment, so justify
 * "center" with items "end" gives Bottom and CenterHorizontally. Otherwise justify "between" gives
 * SpaceBetween.
 */
private fun getColumnFormatMeta(fromType: String?, dcJustify: String?, dcItems: String?): DCColumnLayout {
    val mainAxis = if ("Row" == fromType) {
        when (dcItems) {
            "start" -> Arrangement.Top
            "end" -> Arrangement.Bottom
            "center" -> Arrangement.Center
            else ->  Arrangement.Top
        }
    } else {
        when (dcJustify) {
            "start" -> Arrangement.Top
            "around" -> Arrangement.SpaceAround
            "center" -> Arrangement.Center
            "between" -> Arrangement.SpaceBetween
            "evenly" -> Arrangement.SpaceEvenly
            "end" -> Arrangement.Bottom
            else -> Arrangement.Top
        }
    }

    val crossAxis = if ("Row" == fromType) {
        when (dcJustify) {
            "start" -> Alignment.Start
            "center" -> Alignment.CenterHorizontally
            "end" -> Alignment.End
            else ->  Alignment.Start
        }
    } else {
        when (dcItems) {
            "start" -> Alignment.Start
            "end" -> Alignment.End
            "center" -> Alignment.CenterHorizontally
            else ->  Alignment.Start
        }
    }

    return DCColumnLayout(mainAxis, crossAxis)
}

fun renderColumnElement(
    info: DCColumnInfo,
    contentList: List<@Composable () -> Unit> = emptyList()
): @Composable() (() -> Unit) = if (info.model?.visible != false) {
    val scope: @Composable() (() -> Unit) = {
        DCHref(
            info.model
        ) {
            DCColumn(info, contentList)
        }
    }
    scope
} else {
    @Composable(){}
}
