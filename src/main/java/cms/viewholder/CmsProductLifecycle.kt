/*
 * Hooks that product view holders implement to bind and release card views.
 */
package cms.viewholder

interface CmsProductLifecycle {
    fun onDetach()
    fun onAttach()
}
