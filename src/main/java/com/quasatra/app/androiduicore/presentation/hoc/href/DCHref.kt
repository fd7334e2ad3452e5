package com.quasatra.app.androiduicore.presentation.hoc.href

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.quasatra.app.androiduicore.presentation.context.LocalNavigationContext
import com.quasatra.app.androiduicore.presentation.navigation.NavigationInfo
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel

/** Where an anchor is: the id it is found by, its size and its position in the root and in the window. */
data class AnchorMeta(
    val targetId: String?,
    val size: IntSize,
    val coordinateInRoot: Pair<Float, Float>?,
    val coordinateInWindow: Pair<Float, Float>?,
)

/**
 * Makes [content] a link when the model is a link with an href: "#id" scrolls to that anchor of the enclosing
 * DCAnchorContainer, anything else navigates. Without an href the content is drawn as it is.
 */
@Composable
fun DCHref(model: ElementModel?, content: @Composable () -> Unit) {
    val href = (model as? LinkElementModel)?.href
    if (href.isNullOrEmpty()) {
        content()
        return
    }
    val onClick: () -> Unit = if (href.startsWith("#")) {
        val anchorListener = LocalAnchorListener.current
        { anchorListener(href.removePrefix("#")) }
    } else {
        val navigation = LocalNavigationContext.current
        { navigation.navigate(NavigationInfo(uri = href)) }
    }
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        content()
    }
}
