/*
 * Lets composables record named positions and scroll a shared ScrollState toward them.
 * DCAnchorContainer keeps a state map of AnchorMeta and provides three composition locals: a
 * holder that stores metadata, a listener that scrolls for a key, and the ScrollState itself.
 * Modifier.dcAnchor sends a node's size and root and window positions to the holder after each
 * global positioning, so a key must be laid out before the listener can act on it. Reading any of
 * the three locals outside the container throws.
 */
package com.quasatra.app.androiduicore.presentation.hoc.href

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import kotlinx.coroutines.launch

val LocalAnchorHolder: ProvidableCompositionLocal<((AnchorMeta?) -> Unit)?> = compositionLocalOf<((AnchorMeta?) -> Unit)?> {
    error("LocalAnchorHolder error")
}

val LocalAnchorListener: ProvidableCompositionLocal<(String) -> Unit> = compositionLocalOf<((String) -> Unit)> {
    error("LocalAnchorListener error")
}

val LocalScrollStateContext: ProvidableCompositionLocal<ScrollState> = compositionLocalOf<ScrollState> {
    error("LocalScrollStateContext error")
}

@Composable
fun DCAnchorContainer(
    content: @Composable () -> Unit
) {
    val anchorMap = remember { mutableStateMapOf<String, AnchorMeta>() }
    val scope = rememberCoroutineScope()

    val scrollState = rememberScrollState()

    val anchorHolder: (AnchorMeta?) -> Unit = remember {
        {
            // Null metadata, or metadata whose targetId is null, is dropped; a repeated id
            // overwrites the earlier entry.
            it?.let { anchorMeta ->
                anchorMeta.targetId?.apply {
                    anchorMap[this] = anchorMeta
                }
            }
        }
    }

    val anchorListener: (String) -> Unit = remember {
        {
            // Unknown keys do nothing.
            anchorMap[it]?.let { realAnchorMeta ->
                scope.launch {
                    // Scrolls by the vertical position of the anchor in the root
                    realAnchorMeta.coordinateInRoot?.second?.apply {
                        // animateScrollBy moves relative to the current offset, so an anchor
                        // stored at y=800 scrolls 800 px further from wherever the list now sits.
                        scrollState.animateScrollBy(this)
                    }
                }
            }
        }
    }
    CompositionLocalProvider(
        LocalAnchorHolder provides anchorHolder,
        LocalAnchorListener provides anchorListener,
        LocalScrollStateContext provides scrollState,
        content = content
    )
}


@Composable
fun Modifier.dcAnchor(key: String): Modifier {
    val anchorHolder = LocalAnchorHolder.current

    // Rebuilt only when key or holder changes, so recomposition keeps the same callback.
    val onPositioned: (LayoutCoordinates) -> Unit = remember(key, anchorHolder) {
        {
            val anchorMeta = AnchorMeta(
                key,
                it.size,
                Pair(it.positionInRoot().x, it.positionInRoot().y),
                Pair(it.positionInWindow().x, it.positionInWindow().y),
            )
            // A null holder provided above leaves this anchor unrecorded.
            anchorHolder?.invoke(anchorMeta)
        }
    }

    this@dcAnchor.run {
        return then(
            Modifier.onGloballyPositioned(onPositioned)
        )
    }
}
