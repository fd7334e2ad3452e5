package com.torlanix.product

import kotlinx.coroutines.CancellationException

/** [block]'s result, or null when it fails; a cancelled coroutine stays cancelled. */
suspend fun <T> attempt(block: suspend () -> T): T? =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
