package productcard

/** The quantity chosen on a card's SKU selection. */
data class SelectedSkuState(val quantity: Int)
