/*
 * Contract for debug menu entries: each entry exposes one title string.
 */
package app.debugmenu

interface DebugItem {
    val title: String
}
