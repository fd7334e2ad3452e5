package com.quasatra.app.morpheus.misc.asyncUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Runs the blocks side by side and returns when all have finished. */
suspend fun awaitAll(vararg blocks: suspend () -> Unit) = coroutineScope {
    blocks.map { async { it() } }.forEach { it.await() }
}
