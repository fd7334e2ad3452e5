/*
 * Builds shareable web links for app pages. buildUrlWithOptions picks the domain from AppSettings,
 * then appends a path and query chosen by PageType, and buildUrl is the shorthand with no sort
 * mode. Most share branches add utm tracking parameters whose campaign text comes from string
 * resources, so those branches need the application context.
 */
package app.deeplink

import android.content.Context

import com.torlanix.base.config.AppSettings

import kotlin.jvm.JvmOverloads


import app.deeplink.ApplicationContextProvider
import com.torlanix.R

/**
 * build link for app share
 */
internal class UrlBuilder {

    /**
     * Resolved on first use, so branches that read no string resource never touch the application
     * context.
     */
    private val context by lazy { ApplicationContextProvider.application as Context }

    /**
     * @param type Page Type
     * @param id product id, board list id, get coupon id, etc
     * @return url with domain and page id
     */
    @JvmOverloads
    fun buildUrl(type: PageType, id: String): String {
        // This passes 0, not a negative value. So BrandTelreMex built here still ends with
        // "&shopCategoryId=0".
        return buildUrlWithOptions(type, id, "", 0)
    }

    /**
     * @param type Page Type
     * @param id product id, board list id, get coupon id, etc
     * @param sortMode sort mode
     * @param shopCategoryId shop category id, appended only when not negative
     * @return url with domain, page id, sort mode
     */
    @JvmOverloads
    fun buildUrlWithOptions(
        type: PageType,
        id: String,
        sortMode: String = "",
        shopCategoryId: Int = 0,
    ): String {
        // A non-empty custom domain wins over the default one, and either way the result ends with
        // a slash, so each path below starts without one.
        val domain = if (AppSettings.getCustomDomain().isNotEmpty()) "https://${AppSettings.getCustomDomain()}/" else "https://${AppSettings.getDefaultDomain()}/"
        // The when is used as an expression over every PageType, so a new constant fails to
        // compile until it gets a branch here.
        return domain + when (type) {
            // Home ignores id, as do BoardList and BrandList.
            PageType.Home -> "v2/official"
            PageType.SalePage -> "SalePage/Index/$id?shopId=${AppSettings.getShopId()}"
            // The campaign is the resource text followed by [-id], so id 123 ends the link with
            // [-123]; the Fb variant differs only in utm_medium.
            PageType.SalePageShare -> {
                "SalePage/Index/$id?shopId=${AppSettings.getShopId()}&utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(R.string.fa_sale_page)}[-$id]"
            }
            PageType.SalePageShareFb -> {
                "SalePage/Index/$id?shopId=${AppSettings.getShopId()}&utm_source=app_sharing&utm_medium=fb_sharing&utm_campaign=${context.getString(R.string.fa_sale_page)}[-$id]"
            }
            PageType.TelreMex ->
                "v2/official/SalePageCategory/$id?shopId=${AppSettings.getShopId()}"
            PageType.BoardList -> {
                "catalog/collectionList?utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(
                    R.string.fa_staff_board_list,
                )}"
            }
            PageType.BoardDetail -> {
                "catalog/collectionDetail/$id?utm_source=app_sharing&utm_medium=cpc&utm_campaign=${
                    context.getString(R.string.fa_staff_board_detail)
                }[-$id]"
            }
            PageType.CyteRoDetail -> {
                "V2/CyteRo/Detail/$id?utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(
                    R.string.fa_e_coupon_detail,
                )}[-$id]"
            }
            PageType.CouponDetail -> {
                "Coupon/Detail/$id?utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(
                    R.string.fa_coupon_detail,
                )}[-$id]"
            }
            PageType.ActivityDetail ->
                "v2/activity/$id?utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(
                    R.string.fa_activity,
                )}[-$id]"
            PageType.VideoInfoDetail ->
                "Video/Detail/$id"
            PageType.AlbumInfoDetail ->
                "Album/Detail/$id"
            PageType.ArticleInfoDetail ->
                "Article/Detail/$id"
            // Each comma-separated part is encoded on its own and rejoined with raw commas, so "a
            // b,c" becomes "a+b,c"; paging and sort mode are fixed values.
            PageType.TagCategoryList ->
                "tagCategory/${id.split(",").joinToString(",", transform = UrlEncoder)}?pages=1&sortMode=Newest&utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(R.string.fa_tag_category)}"
            PageType.CmsCustomPage ->
                "page/$id?utm_source=app_sharing&utm_medium=cpc&utm_campaign=${context.getString(R.string.fa_custom_page)}"
            PageType.BrandTelreMex -> {
                // With id 7, sortMode Newest and shopCategoryId -1, the path is
                // v2/Brand/7?shopId=<shop id>&sortMode=Newest, because only a negative category id
                // is dropped.
                val sortModeText =  if (sortMode.isEmpty()) "" else "&sortMode=$sortMode"
                val shopCategoryIdText = if (shopCategoryId >= 0) "&shopCategoryId=$shopCategoryId" else ""
                "v2/Brand/$id?shopId=${AppSettings.getShopId()}$sortModeText$shopCategoryIdText"
            }
            PageType.BrandList -> "v2/Brand?shopId=${AppSettings.getShopId()}"
        }
    }
}
