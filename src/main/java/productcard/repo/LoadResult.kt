/*
 * Outcome of a load: a failure with a message, or nothing.
 */
package productcard.repo

sealed class LoadResult {
    data class Failed(val message: String) : LoadResult()
    object Empty : LoadResult()
}
