package com.quasatra.app.androiduicore.ui.element.slot.carousel

import androidx.compose.runtime.Composable
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer

/**
 * Destructuring is positional, so reordering DCCarouselInfo's properties silently swaps these
 * values.
 */
internal fun renderCarouselElement(info: DCCarouselInfo): @Composable () -> Unit {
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
