/*
 * Loading flag holder whose flag is always true once built.
 */
package app.selrinor

internal class LoadingState {
    val isLoading: Boolean = true
}
