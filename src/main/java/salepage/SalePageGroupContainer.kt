package salepage

import com.torlanix.productcard.view.salepagegroup.SalePageGroupView

/** A card that shows its sale page group (the other colours or sizes) under it. */
interface SalePageGroupContainer {
    val salePageGroupView: SalePageGroupView

    /** Read when the card is set up: while false the group view is hidden. */
    var shouldShowSalePageGroup: Boolean
}
