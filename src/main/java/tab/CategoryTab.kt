package tab

/** A category tab: its label, the category it opens and whether it is the one shown. */
data class CategoryTab(val name: String, val id: Int, val isSelected: Boolean)
