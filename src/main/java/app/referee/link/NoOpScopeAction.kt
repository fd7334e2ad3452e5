package app.referee.link

import kotlinx.coroutines.CoroutineScope

/**
 * A scoped action that does nothing.
 */
private object NoOpScopeAction : (CoroutineScope) -> Unit {
    /**
     * Fills a required scope callback when no action is wanted.
     */
    override fun invoke(p1: CoroutineScope) = Unit
}
