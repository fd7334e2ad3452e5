/*
 * Places a tab-row indicator under the given tab, animating its width and horizontal offset over
 * 250 ms with fast-out-slow-in easing.
 */
package app.wallet.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.FastOutSlowInEasing

// Create a modifier for the indicator to smoothly move between TabRow items
internal class TextTabIndicatorOffsetModifier(
    val indicatorWidth: Dp,
    val tabPosition: TabPosition
) {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val indicatorWidth = animateDpAsState(
            targetValue = indicatorWidth,
            animationSpec = tween(250, 0, FastOutSlowInEasing)
        )
        val indicatorOffset = animateDpAsState(
            targetValue = (tabPosition.left + tabPosition.right - this.indicatorWidth) / 2,
            animationSpec = tween(250, 0, FastOutSlowInEasing)
        )
        // Filling the width and aligning bottom-start make the offset count from the row's left
        // edge, along its bottom.
        return modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset.value)
            .width(indicatorWidth.value)
    }
}
