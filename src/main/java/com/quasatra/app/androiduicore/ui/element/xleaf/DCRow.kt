/*
 * Builds a horizontal row element. renderRowElement returns an empty composable for an explicitly
 * invisible model, and otherwise wraps DCRow in DCHref. DCRow reads the layout context inside
 * DCStyleContainer and uses getRowLayoutMeta to turn its justify and items strings into an
 * arrangement and a vertical alignment. Each child goes in its own Box, with a fixed gap between
 * neighbours.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.quasatra.app.androiduicore.presentation.context.LocalDCStyleLayoutContext
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer

@Composable
private fun DCRow(
    info: DCRowInfo,
    contentList: List<@Composable () -> Unit>? = emptyList(),
) {
    val model = info.model
    val style = info.style

    // A missing model or gap gives 0 dp, and a horizontal gap of 8 gives 8 dp between each pair of
    // items.
    val horizontalGap: Dp = (model?.gap?.horizontal ?: 0).dp

    DCStyleContainer(
        dcType = model?.elementType,
        style = style
    ) {
        val dcTheme = LocalDCStyleLayoutContext.current
        // remember has no keys, so the mapping is worked out on first composition and reused on
        // recompositions even if the context's justify or items change.
        val layoutMeta = remember {
            getRowLayoutMeta(dcTheme.fromElementType, dcTheme.justify, dcTheme.items)
        }
        // The row fills the width only when the context marks a block line; otherwise it wraps its
        // content.
        val contentModifier = Modifier.then(
            if (dcTheme.isBoxBlockLine) Modifier.fillMaxWidth() else Modifier
        ).scrollEnabled(false)
        Row(
            modifier = contentModifier,
            horizontalArrangement = layoutMeta.mainAxis,
            verticalAlignment = layoutMeta.crossAxis
        ) {
            contentList?.forEachIndexed { idx, function ->
                val itemModifier = Modifier
                    .wrapContentSize()
                    .then(
                        if (contentList.size > 1) {
                            // With two or more children, each box takes its widest intrinsic
                            // width; a single child keeps plain wrapping.
                            Modifier.width(IntrinsicSize.Max)
                        } else {
                            Modifier
                        }
                    )
                Box(modifier = itemModifier) {
                    function()
                }
                // Spacers go only between items, so three children get two gaps.
                if (idx != contentList.size - 1) {
                    Spacer(modifier = Modifier.width(horizontalGap))
                }
            }
        }
    }
}

/**
 * Unrecognised or null values fall back to Start on the main axis and Top on the cross axis.
 */
private fun getRowLayoutMeta(
    fromElementType: String?,
    dcJustify: String?,
    dcItems: String?
): DCRowLayout {
    // Inside a column, justify and items apply to the swapped axes
    if (fromElementType == "Column") {
        // Only start, center and end are read here, taken from items; between, around and evenly
        // apply only outside a column.
        return DCRowLayout(
            mainAxis = when (dcItems) {
                "end" -> Arrangement.End
                "center" -> Arrangement.Center
                else -> Arrangement.Start
            },
            crossAxis = when (dcJustify) {
                "end" -> Alignment.Bottom
                "center" -> Alignment.CenterVertically
                else -> Alignment.Top
            }
        )
    } else {
        return DCRowLayout(
            mainAxis = when (dcJustify) {
                "end" -> Arrangement.End
                "center" -> Arrangement.Center
                "between" -> Arrangement.SpaceBetween
                "around" -> Arrangement.SpaceAround
                "evenly" -> Arrangement.SpaceEvenly
                else -> Arrangement.Start
            },
            crossAxis = when (dcItems) {
                "end" -> Alignment.Bottom
                "center" -> Alignment.CenterVertically
                else -> Alignment.Top
            }
        )
    }
}

fun renderRowElement(
    info: DCRowInfo,
    contentList: List<@Composable () -> Unit>? = emptyList()
): @Composable (() -> Unit) {
    // Only an explicit false hides the row; a null model or a null visible still renders it.
    if (info.model?.visible == false) {
        return (@Composable {

        })
    } else {
        return (@Composable {
            DCHref(info.model) {
                DCRow(info, contentList)
            }
        })
    }
}

@Preview
@Composable
fun DCRowPreview() {
}
