/*
 * Suspending job that scrolls a ScrollState to a pixel offset. The Float is truncated toward zero,
 * so 120.9 scrolls to 120.
 */
package com.garravio.sdk.wallet

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToOffsetJob(
    private val state: ScrollState,
    private val offset: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.scrollTo(offset.toInt())
    }
}
