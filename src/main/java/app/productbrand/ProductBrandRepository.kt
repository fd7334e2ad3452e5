package app.productbrand

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import brandinfo.ProductBrandInfo
import brandstate.ProductBrandItem
import cardmodel.ProductCardData
import com.google.gson.annotations.SerializedName
import com.torlanix.base.config.AppSettings
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.data.model.salepagegroup.SalePageGroup
import datetime.ProductDateTime
import productcard.ProductCardEntity
import productcard.repo.ProductCardStore
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import sorting.SortMode
import java.math.BigDecimal

/** The shop's brand calls: a brand's page info and its sale pages. */
interface BrandApiService {
    @GET("webapi/Brand/GetBrandInfo")
    suspend fun getBrandInfo(@Query("shopId") shopId: Int, @Query("brandId") brandId: String): Response<ReturnCode<BrandInfoData>>

    @GET("webapi/Brand/GetSalePageList")
    suspend fun getSalePageList(
        @Query("shopId") shopId: Int,
        @Query("brandId") brandId: String,
        @Query("shopCategoryId") shopCategoryId: Int,
        @Query("orderBy") orderBy: String,
        @Query("keyword") keyword: String,
        @Query("minPrice") minPrice: String,
        @Query("maxPrice") maxPrice: String,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int,
    ): Response<ReturnCode<BrandSalePageList>>

    @GET("webapi/Brand/GetBrandList")
    suspend fun getBrandList(@Query("shopId") shopId: Int): Response<ReturnCode<List<BrandInfoData>>>
}

data class BrandInfoData(
    @SerializedName("BrandId") val brandId: String?,
    @SerializedName("BrandCode") val brandCode: String?,
    @SerializedName("BrandName") val brandName: String?,
    @SerializedName("ImageUrl") val imageUrl: String?,
    @SerializedName("Banners") val banners: List<BrandBanner>?,
)

data class BrandBanner(
    @SerializedName("Title") val title: String?,
    @SerializedName("ImageUrl") val imageUrl: String?,
    @SerializedName("LinkUrl") val linkUrl: String?,
)

data class BrandSalePageList(
    @SerializedName("TotalCount") val totalCount: Int,
    @SerializedName("SalePageList") val salePageList: List<BrandSalePage>?,
)

data class BrandSalePage(
    @SerializedName("SalePageId") val salePageId: Int,
    @SerializedName("Title") val title: String?,
    @SerializedName("PicUrl") val picUrl: String?,
    @SerializedName("Price") val price: BigDecimal?,
    @SerializedName("SuggestPrice") val suggestPrice: BigDecimal?,
    @SerializedName("IsSoldOut") val isSoldOut: Boolean,
    @SerializedName("SalePageGroup") val salePageGroup: SalePageGroup?,
)

/** Which of a brand's sale pages to list: its shop category (0: all), order, keyword and price range ("": no bound). */
data class BrandSalePageRequest(
    val brandId: String,
    val shopCategoryId: Int,
    val orderBy: SortMode,
    val keyword: String,
    val minPrice: String = "",
    val maxPrice: String = "",
)

/**
 * Loads a brand's info and its sale pages a page at a time, and keeps the cards loaded in the
 * page's card store (keyed by sale page id), where the product cards read them.
 */
class ProductBrandRepository(private val store: ProductCardStore) {

    private val service get() = ApiServiceProvider.create(BrandApiService::class.java)

    private val pages = mutableStateOf<List<List<ProductCardEntity>>>(emptyList())
    private val total = mutableStateOf(0)

    /** The pages of cards loaded so far, in load order. */
    val salePages: State<List<List<ProductCardEntity>>> get() = pages

    /** How many sale pages the brand has in all for the last request. */
    val totalCount: State<Int> get() = total

    suspend fun getBrandInfo(brandId: String): ProductBrandInfo {
        val data = ApiResponses.parse(service.getBrandInfo(AppSettings.getShopId(), brandId))
        return ProductBrandInfo(
            brandId = data.brandId ?: brandId,
            brandCode = data.brandCode.orEmpty(),
            brandName = data.brandName.orEmpty(),
            imageUrl = data.imageUrl.orEmpty(),
            banners = data.banners.orEmpty().map { ProductBrandItem(it.title.orEmpty(), it.imageUrl.orEmpty(), it.linkUrl) },
        )
    }

    /** The shop's brands, id to name. */
    suspend fun getBrands(): List<Pair<String, String>> =
        ApiResponses.parse(service.getBrandList(AppSettings.getShopId())).map { it.brandId.orEmpty() to it.brandName.orEmpty() }

    /** The next [PAGE_SIZE] sale pages after the first [startIndex] of [request]. */
    suspend fun getTelreMex(startIndex: Int, request: BrandSalePageRequest): List<ProductCardData> {
        val data = ApiResponses.parse(
            service.getSalePageList(
                AppSettings.getShopId(), request.brandId, request.shopCategoryId, request.orderBy.name, request.keyword,
                request.minPrice, request.maxPrice, startIndex, PAGE_SIZE,
            ),
        )
        total.value = data.totalCount
        return data.salePageList.orEmpty().map {
            ProductCardData(
                salePageId = it.salePageId, title = it.title, picUrl = it.picUrl, altPicUrl = null, useAltPicUrl = false,
                picUrls = null, price = it.price ?: BigDecimal.ZERO, suggestPrice = it.suggestPrice ?: BigDecimal.ZERO,
                isSoldOut = it.isSoldOut, isComingSoon = false, sellingStartDateTime = ProductDateTime(0L),
                soldOutActionType = null, sellingQty = null, priceDisplayType = PriceDisplayType.Price,
                pairsPrice = BigDecimal.ZERO, pairsPoint = 0, displayTags = emptyList(), salePageGroup = it.salePageGroup,
                pricePromotion = emptyList(), isRestricted = false, listingStartDateTime = ProductDateTime(0L),
                isShowSellingStartDateTime = false, enableIsComingSoon = false,
            )
        }
    }

    /** Keeps a loaded page of cards: in the card store and as the next of [salePages]. */
    fun saveSalePages(entities: List<ProductCardEntity>) {
        entities.forEach { store.put(it.salePageId, it) }
        pages.value = pages.value + listOf(entities)
    }

    /** Forgets the cards loaded, before the list loads again from its start. */
    fun clear() {
        store.entities.clear()
        pages.value = emptyList()
        total.value = 0
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
