package state

/** A paged list as loaded so far: whether its last page is in, and the ids of its items. */
data class PagedState(val isLastPage: Boolean, val itemIds: List<Int>)
