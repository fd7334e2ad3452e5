package productcard

/** What a click on a product card led to, for the card view to show or track. */
sealed class ClickEvent {
    object NotStarted : ClickEvent()
    object SoldOut : ClickEvent()
    object NotAvailable : ClickEvent()
    object ShareToBuy : ClickEvent()
    object AddCartSuccess : ClickEvent()
    object OutOfStock : ClickEvent()
    data class ShowMessage(val content: String) : ClickEvent()
    data class ItemList(val items: List<ProductCardEntity>) : ClickEvent()
    data class Item(val id: Int, val value: Double, val type: ItemType) : ClickEvent()

    /** What an Item event tracks. */
    enum class ItemType { View, Select, AddToCart }
}
