/*
 * Opens what each control of a product page's detail row asks for: a large picture, the size
 * chart, the store stock sheet, the shop's videos or the related categories. It reads everything
 * from the sale page's main info and its optional extra query, both given at construction. Network
 * calls run in coroutines on the page's view lifecycle, so they stop when that view is destroyed.
 * The shop id is read once, when the controls are built.
 */
package com.torlanix.product.firstscreen

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import api.coroutines.VideoDetailFetcher
import api.coroutines.getSpecChart
import api.coroutines.getVideoList
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.graphql.api.salePage.Android_salePage_extraQuery
import com.torlanix.nineyirouter.TorlanixRouter
import com.torlanix.product.attempt
import com.torlanix.product.relatedcategory.ProductRelatedCategoryBottomSheetFragment
import com.torlanix.product.storestock.StoreStockBottomSheet
import com.torlanix.utils.ActivityUtils
import kotlinx.coroutines.launch
import product.adapter.FragmentHolder

/** What the controls of a product page's detail row open: each in its own dialog, sheet or page. */
class ProductPageControls(
    private val page: ProductFirstScreenFragment,
    private val salePage: Android_salePageQuery.MainInfo,
    private val extra: Android_salePage_extraQuery.SalePageExtra?,
) : FragmentHolder(page) {
    /**
     * A getter, not a stored value, so each use asks the page again and throws if the page is no
     * longer attached.
     */
    private val context get() = page.requireContext()
    private val shopId = AppConfigHelper.getShopId()

    /**
     * The scope is cancelled when the page's view is destroyed, so a reply that comes later does
     * not touch a view that is gone.
     */
    private fun launch(block: suspend () -> Unit) {
        page.viewLifecycleOwner.lifecycleScope.launch { block() }
    }

    /**
     * An information dialog whose OK button only closes it; a null title shows none.
     */
    private fun message(text: String, title: String? = null) =
        AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show()

    override fun onImageClick(url: String) {
        TorlanixRouter.route("com.torlanix.base.router.args.LargePictureActivity").apply { addInit { args.putString("id", url) } }.navigate(context)
    }

    /** The page's size chart, a row a line; a page without one is told so. */
    override fun onSpecChartClick() = launch {
        // Cells are joined by tabs and rows by line breaks, and the note follows after a blank
        // line. For example, rows [["S","80"],["M","90"]] with no note give "S\t80\nM\t90". Any
        // failure shows the no-chart message instead.
        getSpecChart(shopId, salePage.salePageId, AppConfigHelper.languageId)
            .onSuccess { (chart, note) -> message(chart.Rows.joinToString("\n") { it.joinToString("\t") } + (note?.let { "\n\n$it" } ?: ""), chart.Title) }
            .onFailure { message(context.getString(R.string.product_detail_no_spec_chart)) }
    }

    override fun onStoreStockClick() {
        StoreStockBottomSheet(page.requireActivity(), salePage).show()
    }

    /** The shop's videos; the one picked opens at its address. */
    override fun onVideosClick() = launch {
        // A null result from attempt is handled as an empty list, so a failed call shows the
        // no-videos message.
        val videos = attempt { getVideoList(shopId, 0, VIDEO_PAGE_SIZE).VideoList }.orEmpty()
        if (videos.isEmpty()) {
            message(context.getString(R.string.product_detail_no_videos))
            return@launch
        }
        // Each video is listed by its title. A pick fetches that video's details in a new
        // coroutine and opens its URL as a link. When the fetch gives null, nothing opens.
        AlertDialog.Builder(context).setTitle(R.string.product_detail_videos)
            .setItems(videos.map { it.Title }.toTypedArray()) { _, which ->
                launch { attempt { VideoDetailFetcher(videos[which].VideoId).fetch() }?.let { ActivityUtils.openLink(context, it.VideoUrl, false) } }
            }.show()
    }

    /** The sheet of the categories the page is in. */
    override fun onRelatedCategoriesClick() {
        val related = extra?.salePageRelated
        // The major category comes first, then the mirror categories with nulls dropped. Without
        // extra data the list is empty, and the sheet still opens.
        val categories = (listOfNotNull(related?.majorShopCategory) .map { RelatedCategory(it.categoryId, it.name) } +
            related?.mirrorShopCategoryList.orEmpty().filterNotNull().map { RelatedCategory(it.categoryId, it.name) })
        ProductRelatedCategoryBottomSheetFragment.newInstance(categories).show(page.childFragmentManager, "relatedCategory")
    }

    private companion object {
        const val VIDEO_PAGE_SIZE = 20
    }
}
