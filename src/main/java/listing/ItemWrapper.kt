package listing

/** A list row's item: the sale page id it opens. */
interface ItemWrapper {
    val value: Int
}

/** A row holder that opens its item's sale page when clicked. */
interface ItemWrapperBinder {
    val onItemClick: ((Int) -> Unit)?
}
