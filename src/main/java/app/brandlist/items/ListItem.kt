package app.brandlist.items

/**
 * One row of the brand list: type is its view type, data what the row shows.
 */
interface ListItem {
    val data: Any?
    val type: Int
}
