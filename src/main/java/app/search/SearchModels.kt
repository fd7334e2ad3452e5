package app.search

import com.torlanix.data.model.search.SearchPriceRange
import paging.PageInfo
import productcard.ProductCardEntity
import state.PagedState

enum class SearchType { NORMAL, LOAD_MORE }

/** The shipping and pay options the filter panel offers. */
data class DateValidity(val shippingTypes: List<String>, val payTypes: List<String>)

/** The search's filters and product group display, as the next search sends them. */
data class QueryOptions(
    var brandIdsString: String? = null,
    var tagIdsString: String? = null,
    val payTypes: MutableList<String> = mutableListOf(),
    val shippingType: MutableList<String> = mutableListOf(),
    var enableAutoRedirect: Boolean = false,
    var tenantIds: Int? = null,
    var selectedItemTags: List<String> = emptyList(),
    var salePageGroupEnabled: Boolean = false,
    var salePageGroupIconStyle: String = "",
    var salePageGroupShowType: String = "",
) {
    /** A copy whose lists are its own. */
    fun copy(): QueryOptions = copy(payTypes = payTypes.toMutableList(), shippingType = shippingType.toMutableList())
}

/** One page of a search's results. */
data class SearchResultData(
    val priceRange: SearchPriceRange,
    val telreMexPagedState: PagedState,
    val pageInfo: PageInfo,
    val telreMex: List<ProductCardEntity>,
    val salePageLogo: String,
)
