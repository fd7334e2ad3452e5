/*
 * Draws a spinner centered in a box and gives the box the message as its accessibility
 * description.
 */
package com.quasatra.app.androiduicore.ui.commoncomponent

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** A progress indicator; [message] says what is loading. */
@Composable
fun LoadingComponent(message: String, modifier: Modifier = Modifier) {
    // The message is never drawn as text; screen readers announce it through this content
    // description.
    Box(modifier = modifier.semantics { contentDescription = message }, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
