/*
 * Carries the fields of one add-to-cart call. The second constructor lets callers that hold the
 * sale page and SKU ids as Int build the request by widening them to Long.
 */
package com.torlanix.data.model.shoppingcart

/** Body of the add-to-cart request. */
data class AddToShoppingCartRequest(
    val ShopId: Int,
    val SalePageId: Long,
    val SaleProductSKUId: Long,
    val Qty: Int,
    val OptionalTypeDef: String,
    val OptionalTypeId: Int,
    val IsMixSku: Boolean,
    val SalePageGroupSeq: Int?,
) {
    /**
     * Widening Int to Long never changes a value, so SKU id 12345 becomes 12345L.
     */
    constructor(
        ShopId: Int, SalePageId: Int, SaleProductSKUId: Int, Qty: Int, OptionalTypeDef: String,
        OptionalTypeId: Int, IsMixSku: Boolean, SalePageGroupSeq: Int?,
    ) : this(ShopId, SalePageId.toLong(), SaleProductSKUId.toLong(), Qty, OptionalTypeDef, OptionalTypeId, IsMixSku, SalePageGroupSeq)
}
