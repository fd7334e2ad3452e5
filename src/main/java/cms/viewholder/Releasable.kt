/*
 * Implemented by holders that free a resource on demand, such as the live-buy web view.
 */
package cms.viewholder

interface Releasable {
    fun release()
}
