/*
 * Header list item exposing its nullable text as data, reporting type 7.
 */
package app.brandlist.items

class TextHeaderItem : ListItem {
    var text: String? = null
    override val data: Any?
        get() = text

    override val type: Int
        get() = 7
}
