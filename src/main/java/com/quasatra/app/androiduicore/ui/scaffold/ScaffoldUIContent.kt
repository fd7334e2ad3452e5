/*
 * A composable contract that returns a callback for a scaffold element, given its key and typed
 * info.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.runtime.Composable

interface ScaffoldUIContent<T: DCScaffoldUIInfo> {
    @Composable
    fun scaffold(key: String, info: T): () -> Unit
}
