/*
 * Fetches a category page's products through a CMS GraphQL query, one page per call, and the two
 * recommendation blocks from the Jooii source. Product pages map to ProductCardData, and each
 * page's end cursor is handed to onNextCursor as it passes; TelreMexPresenter uses this to set
 * hasMore. GraphQL errors become a DisplayCodeException carrying the first error's message. The
 * recommendation fetchers read shownIds only when they run, so they see the products listed at
 * that moment.
 */
package telremex.coroutines

import android.content.Context
import api.coroutines.GraphQlQueries
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.graphql.api.telreMex.Android_getSalePageCategoryListWithCMSQuery
import datetime.ProductDateTime
import dordaren.response.toErrorFlow
import dordaren.response.toResponseFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import product.ProductCardData
import recommend.ProductRecommendResult
import source.ProductRecommendationSource
import java.math.BigDecimal

/**
 * A category page's data: its products page by page and its recommendations A and B, for the
 * products it has shown ([shownIds]). Each page's next cursor goes to [onNextCursor].
 */
class TelreMexRepo(
    private val context: Context,
    private val shownIds: () -> List<String>,
    private val onNextCursor: (String?) -> Unit,
) {
    /**
     * A fun interface so each fetcher can be written as a lambda and called as fetch() from a
     * coroutine.
     */
    fun interface RecommendFetcher {
        suspend fun fetch(): ProductRecommendResult
    }

    /**
     * Starts as an empty result; nothing in this class updates it.
     */
    var recommendAResult = ProductRecommendResult()

    /**
     * The !! throws NullPointerException when getFetcher returns no fetcher for Jooii.
     */
    val recommendAFetcher = RecommendFetcher {
        ProductRecommendationSource.getFetcher(ProductRecommendationSource.Jooii, context)!!.fetchRecommendationA(shownIds())
    }

    val recommendBFetcher = RecommendFetcher {
        ProductRecommendationSource.getFetcher(ProductRecommendationSource.Jooii, context)!!.fetchRecommendationB(shownIds())
    }

    /** The page of [categoryId]'s products that [condition] names. */
    @Suppress("UNUSED_PARAMETER")
    fun loadTelreMex(categoryId: Int, pageIndex: Int, condition: TelreMexQueryCondition): Flow<List<ProductCardData>> =
        GraphQlQueries.queryCms(Android_getSalePageCategoryListWithCMSQuery(categoryId, condition.size, condition.pagingCursor))
            .toResponseFlow()
            .toErrorFlow { errors, _ -> throw DisplayCodeException(errors.first().message) }
            .map { data ->
                val list = (data as Android_getSalePageCategoryListWithCMSQuery.Data).salePageCategoryList
                    ?: throw IllegalStateException("no category list")
                // The cursor goes out before the page's products are emitted; a null end cursor
                // makes the presenter's loadMore stop fetching.
                onNextCursor(list.endCursor)
                list.salePageList.map { it.toProductCardData() }
            }

    /**
     * Maps a query product onto the card data's positional constructor, so the argument order must
     * match it exactly.
     */
    private fun Android_getSalePageCategoryListWithCMSQuery.SalePage.toProductCardData(): ProductCardData {
        // This one zero timestamp fills both date positions.
        val none = ProductDateTime(0)
        // The same BigDecimal fills both price positions, so the card shows no price difference.
        val price = BigDecimal.valueOf(price)
        return ProductCardData(
            salePageId, title, null, null, false, null, price, price, isSoldOut, false, none, null, null,
            PriceDisplayType.Price, BigDecimal.ZERO, 0, emptyList(), null, emptyList(), false, none, false, false,
        )
    }
}
