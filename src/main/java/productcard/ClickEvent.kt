package productcard

/** What a click on a product card led to, for the card view to show or track. */
abstract class ClickEvent {
    object NotStarted : ClickEvent()
    object SoldOut : ClickEvent()
    object NotAvailable : ClickEvent()
    object ShareToBuy : ClickEvent()
    object AddCartSuccess : ClickEvent()
    object OutOfStock : ClickEvent()
    data class ShowMessage(val content: String) : ClickEvent()
    data class ItemList(val items: List<ProductCardEntity>) : ClickEvent()
    data class Item(val id: Int, val value: Double, val type: ItemType) : ClickEvent()

    /** The page can only be bought from its own page (a hidden one by its code). */
    data class OpenSalePage(val salePageId: Int, val salePageCode: String, val statusDef: com.torlanix.data.model.salepagev2info.SalePageKindDef) : ClickEvent()

    /** The page is restricted: the member must confirm before it goes into the cart. */
    object ShowRestrictedDialog : ClickEvent()

    /** What an Item event tracks. */
    enum class ItemType { View, Select, AddToCart }
}
