/*
 * Plain answer holders with no logic. The shop API classes name their properties in PascalCase
 * exactly like their JSON keys, so where no @SerializedName is given, renaming a property changes
 * which key it reads. Only the recommendation classes map their camelCase keys explicitly, so
 * their Kotlin names can change without changing the keys.
 */
package api.coroutines

import app.productinfo.ProductInfoResponse
import com.google.gson.annotations.SerializedName

// Data of the shop API's answers, as the calls in this package return them.

data class ActivityDetail(val ActivityId: Int, val Title: String, val Description: String, val EndDateTime: String)

data class ForgottenCard(val CardCode: String, val CardName: String)

data class ForgottenCardListDetailResponse(val CardList: List<ForgottenCard>)

data class LatestPurchasedSalePage(val SalePageId: Int, val Title: String, val Price: Double)

data class LatestPurchasedResponse(val TotalCount: Int, val SalePageList: List<LatestPurchasedSalePage>)

data class CartSalePageData(val SalePageId: Int, val Title: String, val Price: Double)

data class MelnoLorResultEntity(val PaymentUrl: String)

data class MemberCardMetaResult(val CardName: String, val CardLevel: Int)

data class MemberCardOperationSettingsResult(val IsForgottenCardEnabled: Boolean, val IsRemovePhotoEnabled: Boolean)

/** A member's info; an employee who refers customers has a referral code. */
data class MemberInfo(val MemberId: Int, val Name: String, val CellPhone: String, val PhotoUrl: String?, val RefereeCode: String? = null)

data class MemberHashInfoApiModel(val MemberId: Int, val HashCode: String)

data class PxPayPlusUpgradeStatus(val MemberId: Int, val Status: String)

data class RewardPointDetail(val RewardId: Int, val Point: Int, val Description: String)

/**
 * TotalPoint arrives as a field of its own. Nothing here adds it up from List, so the two agree
 * only as far as the server keeps them in step.
 */
data class RewardPointList(val TotalPoint: Int, val List: List<RewardPointDetail>)

data class PromotionTelreMexSalePage(val SalePageId: Int, val Title: String, val Price: Double)

data class PromotionTelreMexList(val TotalCount: Int, val SalePageList: List<PromotionTelreMexSalePage>)

/** A store's stock: in all, and by SKU id ([SkuStock]). */
data class StoreStock(val StoreId: Int, val StoreName: String, val Stock: Int, val SkuStock: Map<String, Int>?)

data class StoreStockByCityResponse(val StoreList: List<StoreStock>)

data class StoreStockDescriptionResponse(val StoreId: Int, val Description: String)

data class VideoDetailApiModel(val VideoId: Int, val Title: String, val VideoUrl: String)

data class VideoEntityContentWrapper(val TotalCount: Int, val VideoList: List<VideoDetailApiModel>)

data class RecommendProduct(@SerializedName("salePageId") val salePageId: Int, @SerializedName("title") val title: String)

data class RecommendProductsResponse(@SerializedName("products") val products: List<RecommendProduct>)

/**
 * Only productInfos has no default; a caller that builds this without isEnable or page gets null
 * for both.
 */
data class ProductRecommendationConfigModel(
    @SerializedName("productInfos") val productInfos: List<ProductInfoResponse>,
    @SerializedName("isEnable") val isEnable: Boolean? = null,
    @SerializedName("page") val page: com.torlanix.data.model.recommendprodcut.RecommendationPages? = null,
)

/**
 * Rows holds a table as rows of cell strings: [["S","36"],["M","38"]] is two rows of two cells
 * each. Nothing here requires the rows to be the same length.
 */
data class SpecChart(val Title: String, val Rows: List<List<String>>)
