/*
 * Runs the shop's keyword or tag search through a Retrofit API. It keeps up to ten recent keywords
 * in preferences, joined by newlines. A search first records its keyword, then blocks its thread
 * on the suspend call and maps the page into SearchResultData with product card entities. Both
 * history reads and searches are Flowables built with fromCallable, so their work runs only on
 * subscription. hasPendingChange and pendingChanges are not read or written in this class.
 */
package repository

import android.content.Context
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import app.search.QueryOptions
import app.search.SearchResultData
import com.google.gson.annotations.SerializedName
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.search.SearchPriceRange
import com.torlanix.graphql.api.type.PagingInput
import common.RxComposer
import io.reactivex.Flowable
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import paging.PageInfo
import productcard.ProductCardEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import state.PagedState

/**
 * The shop's product search and the device's search history (the keywords searched, newest first).
 * Filter changes the search has not run with yet are pending until a result comes.
 */
class LoginRepository(context: Context) {
    /**
     * The whole history is one string under KEY_HISTORY, with keywords joined by newlines.
     */
    private val prefs = context.getSharedPreferences("com.torlanix.search.History", Context.MODE_PRIVATE)

    var hasPendingChange = false
    var pendingChanges: List<String> = emptyList()

    /**
     * first is the page size and after is the paging cursor; Retrofit leaves out query parameters
     * whose value is null.
     */
    interface SearchApi {
        @GET("webapi/Search/GetSalePageList")
        suspend fun search(
            @Query("shopId") shopId: Int,
            @Query("keyword") keyword: String,
            @Query("searchType") searchType: String,
            @Query("tagIds") tagIds: String?,
            @Query("first") first: Int,
            @Query("after") after: String?,
        ): Response<ReturnCode<SearchPage>>
    }

    class SearchPage(
        @SerializedName("PriceRange") val priceRange: SearchPriceRange,
        @SerializedName("PageInfo") val pageInfo: PageInfo,
        @SerializedName("SalePageList") val salePages: List<SalePage>,
        @SerializedName("SalePageLogo") val salePageLogo: String?,
    )

    class SalePage(
        @SerializedName("SalePageId") val id: Int,
        @SerializedName("Title") val title: String,
        @SerializedName("PicUrl") val picUrl: String?,
        @SerializedName("Price") val price: BigDecimal,
        @SerializedName("SuggestPrice") val suggestPrice: BigDecimal?,
        @SerializedName("IsSoldOut") val isSoldOut: Boolean,
    )

    fun getClientListByKeyword(): Flowable<List<String>> =
        Flowable.fromCallable { history() }

    /**
     * A missing key reads as "", which splits to one empty entry; the filter drops it and leaves
     * an empty list.
     */
    private fun history(): List<String> = prefs.getString(KEY_HISTORY, "").orEmpty().split('\n').filter { it.isNotEmpty() }

    /** A page of the products [keyword] finds (by title, or as a tag); the keyword goes into the history. */
    fun getSalePageWithSearchCondition(keyword: String, isTagSearch: Boolean, options: QueryOptions, paging: PagingInput): Flowable<SearchResultData> =
        RxComposer.compose(Flowable.fromCallable {
            // Blank keywords leave the history untouched.
            if (keyword.isNotBlank()) {
                // Moves the keyword to the front and drops its older copy, then keeps ten;
                // searching "a" with history [b, a] gives [a, b].
                val history = (listOf(keyword) + history().filter { it != keyword }).take(MAX_HISTORY)
                prefs.edit().putString(KEY_HISTORY, history.joinToString("\n")).apply()
            }
            // runBlocking holds the thread the callable runs on until the response is parsed.
            val page = runBlocking {
                ApiResponses.parse(
                    ApiServiceProvider.create(SearchApi::class.java).search(
                        AppConfigHelper.getShopId(), keyword, if (isTagSearch) "Tag" else "Keyword",
                        options.tagIdsString?.takeIf { it.isNotEmpty() }, paging.first.value ?: PAGE_SIZE, paging.after.value,
                    ),
                )
            }
            // Passes whether pageInfo.nextIndex is -1, along with the ids of this page's products,
            // to PagedState.
            SearchResultData(
                priceRange = page.priceRange,
                telreMexPagedState = PagedState(page.pageInfo.nextIndex == -1, page.salePages.map { it.id }),
                pageInfo = page.pageInfo,
                telreMex = page.salePages.map { it.toEntity() },
                salePageLogo = page.salePageLogo.orEmpty(),
            )
        }, "getSalePageWithSearchCondition")

    /**
     * Search results have one picture at most, and a missing one becomes "". The suggested price
     * falls back to the price. Cards are never marked coming soon and always show both buttons.
     */
    private fun SalePage.toEntity() = ProductCardEntity(
        salePageId = id, title = title, multiplePicUrls = emptyList(), singlePicUrl = picUrl.orEmpty(),
        price = price, suggestPrice = suggestPrice ?: price, isSoldOut = isSoldOut, isComingSoon = false,
        isFavButtonVisible = true, isShoppingCartButtonVisible = true,
    )

    /**
     * An empty tag string is sent as null, and a missing paging.first asks for PAGE_SIZE products.
     */
    companion object {
        private const val KEY_HISTORY = "keywords"
        private const val MAX_HISTORY = 10
        private const val PAGE_SIZE = 50
    }
}
