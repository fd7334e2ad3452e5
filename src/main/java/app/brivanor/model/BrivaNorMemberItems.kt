package app.brivanor.model

/** The big member card: the member's name, their card's name and code. */
data class BrivaNorCardItem(val memberName: String, val cardName: String, val cardCode: String) : BrivaNorItemData

/** A row with a title and a value; a tap opens what [key] names. */
data class BrivaNorSimpleItem(val key: String, val title: String, val value: String) : BrivaNorItemData
