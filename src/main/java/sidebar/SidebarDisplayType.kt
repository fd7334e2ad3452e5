/*
 * Chooses whether a sidebar entry is shown as text or as an image.
 */
package sidebar

enum class SidebarDisplayType {
    Text,
    Image,
    ;

    companion object
}
