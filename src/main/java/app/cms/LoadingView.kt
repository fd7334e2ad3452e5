/*
 * Declares a single callback that signals that loading has finished.
 */
package app.cms

interface LoadingView {
    fun onLoadingFinished()
}
