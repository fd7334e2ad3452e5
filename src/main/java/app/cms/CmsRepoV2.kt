package app.cms

import android.content.Context
import api.coroutines.ApiResponse
import api.coroutines.ApiResponses
import api.coroutines.ProductRecommendationConfigFetcher
import api.coroutines.ApiServiceProvider
import api.coroutines.CmsApiService
import app.cms.modules.CmsActivityDetail
import app.cms.modules.CmsActivityItem
import api.coroutines.GraphQLApiClient
import cmsitem.CmsBannerItem
import cmsitem.CmsProductAItem
import cmsitem.CmsProductCItem
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import com.torlanix.data.model.cms.model.data.CmsTitle
import productlist.ProductLayoutType
import source.ProductRecommendationSource
import result.ProductRecommendResult
import cmsitem.CmsRecommendFooterItem
import cmsitem.CmsSpaceInfo
import cmsitem.RecommendProductLoadingItem
import cmsmodule.ModuleData
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.TopMessageData
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsCateringReservationOrders
import com.torlanix.data.model.cms.model.data.CmsMemberCard
import com.torlanix.data.model.cms.model.data.CmsMemberCardData
import com.torlanix.data.model.cms.model.data.CmsMemberCardItem
import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.graphql.api.catering.Android_reservationOrderListQuery
import h0.LoyaltyPointManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cms.modules.ProductBItem
import app.cms.modules.SwitchState
import productcard.repo.ProductCardRepo
import java.text.DecimalFormat
import l7.ModuleResponse
import w6.ModuleItem

/** A CMS page: its title, description, the message above it and its modules in order. */
data class CmsPageResponse(
    @SerializedName("Title") val title: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("TopMessage") val topMessage: String?,
    @SerializedName("Modules") val modules: ArrayList<ModuleItem>?,
)

/**
 * Loads CMS pages and reads their modules into the rows the page shows; [products] loads the
 * cards of their product modules, [recommendations] the lists of those that show recommended ones.
 */
class CmsRepoV2(private val products: ProductCardRepo? = null, private val recommendations: CmsRecommendProductRepo? = null) {
    private val gson = Gson()

    /** The recommendation modules of the page read last, by group id. */
    private val recommendModules = HashMap<String, RecommendProducts>()

    /** The product modules A and C of the page read last (type and module), by their loading row's group id. */
    private val productModules = HashMap<String, Pair<Int, ProductModule>>()
    private var pageType = PageType.MainPage

    suspend fun getPage(pageType: PageType, pageCode: String?): CmsPageResponse = ApiResponses.parse(
        ApiServiceProvider.create(CmsApiService::class.java).getPageModules(AppConfigHelper.getShopId(), pageType.name, pageCode)
    ).also { this.pageType = pageType }

    /** The module's typed content, or null for a type this page cannot show. */
    fun parse(item: ModuleItem): ModuleResponse<*, *>? {
        val json = item.data ?: return null
        val space = json.getAsJsonObject("spaceInfo")?.let { gson.fromJson(it, CmsSpaceInfo::class.java) }
        val data: Any = when (item.type) {
            TYPE_BANNER -> gson.fromJson(json, CmsBanner::class.java)
            TYPE_ACTIVITY -> gson.fromJson(json, CmsActivityDetail::class.java)
            TYPE_RECOMMEND_PRODUCTS -> gson.fromJson(json, RecommendProducts::class.java)
            TYPE_LIVE_BUY -> gson.fromJson(json, com.torlanix.data.model.cms.model.data.CmsLiveBuy::class.java)
            TYPE_CATERING_RESERVATION_ORDERS -> gson.fromJson(json, CmsCateringReservationOrders::class.java)
            TYPE_MEMBER_CARD -> gson.fromJson(json, CmsMemberCard::class.java)
            TYPE_PRODUCT_A, TYPE_PRODUCT_C -> gson.fromJson(json, ProductModule::class.java)
            else -> return null
        }
        return ModuleResponse(item, ModuleData(data, space))
    }

    /** The rows of one module: a recommendation module also gets its footer line. */
    fun toModuleWrappers(response: ModuleResponse<*, *>): List<CmsModuleWrapper<*>> {
        val space = response.module.spaceInfo as CmsSpaceInfo?
        return when (val data = response.module.data) {
            is CmsBanner -> listOf(CmsModuleWrapper(CmsBannerItem(data)))
            is CmsActivityDetail -> listOf(CmsModuleWrapper(CmsActivityItem(data, space)))
            is com.torlanix.data.model.cms.model.data.CmsLiveBuy -> listOf(CmsModuleWrapper(app.cms.modules.CmsLiveBuyItem(data)))
            is CmsCateringReservationOrders -> listOf(CmsModuleWrapper(data))
            is CmsMemberCard -> listOf(CmsModuleWrapper(CmsMemberCardItem(data.title, true, null)))
            is ProductModule -> {
                val groupId = "${response.item.type}:${response.item.id}"
                productModules[groupId] = response.item.type to data
                val count = data.recommendation?.limit ?: data.salePageIds.orEmpty().size
                listOf(CmsModuleWrapper(RecommendProductLoadingItem(groupId, data.title?.title.orEmpty(), count, space ?: CmsSpaceInfo("#FFFFFF", null, null))))
            }
            is RecommendProducts -> {
                recommendModules[data.groupId] = data
                val spaceInfo = space ?: CmsSpaceInfo("#FFFFFF", null, null)
                listOfNotNull(
                    CmsModuleWrapper(RecommendProductLoadingItem(data.groupId, data.title, data.recommendation?.limit ?: data.salePageIds.size, spaceInfo)),
                    data.footer?.let { CmsModuleWrapper(CmsRecommendFooterItem(it, spaceInfo)) },
                )
            }
            else -> emptyList()
        }
    }

    /**
     * [rows] with each recommendation module's loading row replaced by a card row for each of its
     * products that the shop still has; null when there is no product module or nothing to load
     * its cards with. A module's first card row is tagged with the module's title.
     */
    suspend fun withProducts(rows: List<CmsModuleWrapper<*>>): List<CmsModuleWrapper<*>>? {
        val repo = products ?: return null
        if (rows.none { it.data is RecommendProductLoadingItem }) return null
        return rows.flatMap { row ->
            val loading = row.data as? RecommendProductLoadingItem ?: return@flatMap listOf(row)
            productModules[loading.groupId]?.let { (type, module) -> return@flatMap productRows(repo, type, module, loading.spaceInfo) }
            val module = recommendModules[loading.groupId] ?: return@flatMap listOf(row)
            val recommended = recommended(CmsModuleEnum.ProductB, module.recommendation)
            (recommended?.products?.map { it.salePageId } ?: module.salePageIds)
                .mapNotNull { id -> repo.getProductInfoWithoutSalePageGroup(id, id)?.let { repo.dataSource.get(id) } }
                .mapIndexed { i, card ->
                    CmsModuleWrapper(ProductBItem(card, card.title, card.singlePicUrl, DecimalFormat("#,##0.##").format(card.price),
                        SwitchState(true), if (i == 0) module.title else null, recommended?.trackingInfo))
                }
        }
    }

    /**
     * A product module's rows, one a product the shop still has: those of its recommendation list
     * while the shop has that source on, else its own.
     */
    private suspend fun productRows(repo: ProductCardRepo, type: Int, module: ProductModule, space: CmsSpaceInfo): List<CmsModuleWrapper<*>> {
        val kind = if (type == TYPE_PRODUCT_A) CmsModuleEnum.ProductA else CmsModuleEnum.ProductC
        val recommended = recommended(kind, module.recommendation)
        val title = module.title ?: CmsTitle(null, true)
        val layout = module.layoutType ?: ProductLayoutType.Grid
        return (recommended?.products?.map { it.salePageId } ?: module.salePageIds.orEmpty())
            .mapNotNull { id -> repo.getProductInfoWithoutSalePageGroup(id, id)?.let { repo.dataSource.get(id) } }
            .mapIndexed { i, card ->
                val heading = if (i == 0) title.title else null
                CmsModuleWrapper(
                    if (kind == CmsModuleEnum.ProductA) CmsProductAItem(card, recommended?.trackingInfo, space, heading, module.cardEdgeScale, title, layout)
                    else CmsProductCItem(card, recommended?.trackingInfo, space, heading, module.cardEdgeScale, title, layout)
                )
            }
    }

    /** The products of a [kind] module's recommendation list while the shop has that source on, else null. */
    private suspend fun recommended(kind: CmsModuleEnum, r: ProductModule.Recommendation?): ProductRecommendResult? {
        r ?: return null
        val source = ProductRecommendationSource.fromSourceType(r.sourceType)
        return recommendations?.takeIf { updateJooiiSetting(it.context); it.isJooiiEnabled(source, r.modeId) }
            ?.getRecommendProducts(pageType, kind, source, r.modeId, r.limit)
    }

    /** Keeps whether the shop's recommendation config has Jooii on, which the modules' recommendation lists ask. */
    private suspend fun updateJooiiSetting(context: Context) {
        val config = (ProductRecommendationConfigFetcher(AppConfigHelper.getShopId(), "").fetch() as? ApiResponse.Success)?.data ?: return
        RecommendationSettings(context).isJooiiActive = config.isEnable == true &&
            config.productInfos.any { ProductRecommendationSource.fromSourceType(it.sourceType) == ProductRecommendationSource.Jooii }
    }

    /** The signed-in member's table reservations, from the catering query. */
    suspend fun cmsReservationOrderModuleData(): LoyaltyPointManager<Android_reservationOrderListQuery.Data>? =
        withContext(Dispatchers.IO) { GraphQLApiClient.bffClient.execute(Android_reservationOrderListQuery(AppConfigHelper.getShopId())) }

    /** The signed-in member's default card (its kind's name) and point balance; null for a guest. */
    suspend fun cmsMemberCardModuleData(): CmsMemberCardData? = withContext(Dispatchers.IO) {
        val memberId = AppConfigHelper.getMemberId().takeIf { it != 0 } ?: return@withContext null
        val service = ApiServiceProvider.create(TorlaNixApiClientV2.Service::class.java)
        val cards = service.getMemberInfo(memberId).data?.membershipCards.orEmpty()
        val card = cards.firstOrNull { it.isDefault } ?: cards.firstOrNull()
        val name = card?.let { c -> service.getMemberCardMetas(memberId).data.orEmpty().firstOrNull { it.id == c.cardMetaId }?.title }
        CmsMemberCardData(name, service.getLoyaltyPoints(memberId, card?.membershipCardCode).data?.totalBalancePoint, card?.membershipCardCode)
    }

    fun topMessage(page: CmsPageResponse): TopMessageData? = page.topMessage?.takeIf { it.isNotBlank() }?.let { TopMessageData(it) }

    /**
     * A product module A or C: its title setting, its products (its own, or a recommendation
     * list's), its cards' picture edge and its layout.
     */
    data class ProductModule(
        val title: CmsTitle?,
        val salePageIds: List<Int>?,
        val recommendation: Recommendation?,
        val cardEdgeScale: CardEdgeScale?,
        val layoutType: ProductLayoutType?,
    ) {
        /** A recommendation list: its source ("jooii"), its list ("p2i") and how many products at most. */
        data class Recommendation(val sourceType: String?, val modeId: String, val limit: Int?)
    }

    /**
     * A recommendation module (product module B): its products' sale page ids (or a recommendation
     * list's) under a title, and a footer line.
     */
    data class RecommendProducts(val groupId: String, val title: String, val salePageIds: List<Int>, val footer: String?, val recommendation: ProductModule.Recommendation? = null)

    companion object {
        const val TYPE_BANNER = 1
        const val TYPE_ACTIVITY = 2
        const val TYPE_RECOMMEND_PRODUCTS = 3
        const val TYPE_LIVE_BUY = 4
        const val TYPE_PRODUCT_A = 5
        const val TYPE_PRODUCT_C = 6
        const val TYPE_CATERING_RESERVATION_ORDERS = 20
        const val TYPE_MEMBER_CARD = 21
    }
}
