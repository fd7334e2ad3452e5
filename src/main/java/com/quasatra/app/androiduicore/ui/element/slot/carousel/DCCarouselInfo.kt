/*
 * Pairs a carousel model and style with its composable slots in one info value, then turns that
 * value into a composable that draws a DCCarousel inside a DCStyleContainer styled by the info.
 */
package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.CarouselElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCCarouselInfo(
    override val model: CarouselElementModel? = null,
    override val style: Style? = null,

    val prevItems: @Composable () -> Unit = {},
    val nextItems: @Composable () -> Unit = {},
    val items: List<@Composable () -> Unit> = emptyList()
) : DCElementUIInfo

internal fun renderCarouselElement(info: DCCarouselInfo): @Composable () -> Unit {
    // Data class destructuring goes by constructor position, so reordering or inserting
    // constructor parameters would silently pass the wrong lambdas into these slots.
    val (model, style, prevItems, nextItems, items) = info
    return {
        DCStyleContainer(
            style = style,
        ) {
            DCCarousel(
                model = model,
                prevItems = prevItems,
                nextItems = nextItems,
                items = items,
            )
        }
    }
}
