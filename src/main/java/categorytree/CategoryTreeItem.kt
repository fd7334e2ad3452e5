package categorytree

/** A shop category in the category tree: its id, name and sub-categories. */
data class CategoryTreeItem(val id: Int, val name: String, val children: List<CategoryTreeItem> = emptyList())
