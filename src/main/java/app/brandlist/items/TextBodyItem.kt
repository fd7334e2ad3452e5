/*
 * List item that exposes its nullable text as data, reporting type 6.
 */
package app.brandlist.items

class TextBodyItem : ListItem {
    var text: String? = null
    override val data: Any?
        get() = text

    override val type: Int
        get() = 6
}
