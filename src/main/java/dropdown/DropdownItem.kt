package dropdown

/** One option of a dropdown: its value, the label shown, and whether it is the selected one. */
data class DropdownItem(val value: String, val label: String, val selected: Boolean)
