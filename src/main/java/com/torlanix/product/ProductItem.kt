package com.torlanix.product

import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.graphql.api.salePage.Android_salePage_extraQuery
import model.StaffBoardRelatedWork
import productcard.ProductCardEntity

/** A row of a product page's list; [viewType] picks its holder. */
abstract class ProductItem(val viewType: Int) {
    companion object {
        const val TYPE_DETAIL = 0
        const val TYPE_SECTION = 1
        const val TYPE_ADD_ONS = 2
        const val TYPE_RELATED_WORKS = 3
    }
}

/** The sale page itself: its pictures, title, price and what its queries tell of it. */
class ProductDetailItem(val page: Android_salePageQuery.MainInfo, val extra: Android_salePage_extraQuery.SalePageExtra?) :
    ProductItem(TYPE_DETAIL)

/** The page's add-ons, as cards; [listId] names their list (the page's id). */
class AddOnsItem(val cards: List<ProductCardEntity>, val listId: Int) : ProductItem(TYPE_ADD_ONS)

/** The staff-board works that feature the page. */
class RelatedWorksItem(val works: List<StaffBoardRelatedWork>) : ProductItem(TYPE_RELATED_WORKS)
