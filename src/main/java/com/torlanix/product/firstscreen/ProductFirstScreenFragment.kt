/*
 * Loads and shows one sale page's first screen. load() fetches the page and then its extra data,
 * add-ons and related works, and builds the rows in a fixed order: detail, add-ons, works,
 * recommendation section. It then enables add-to-cart from SKU stock and, last, asks the
 * activity's shared view model for recommendations. The view model's recommendation results are
 * observed before load starts.
 */
package com.torlanix.product.firstscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import addtocart.AddToCartTrackingType
import advertising.AnalyticsHolder
import api.coroutines.ApiCoroutines
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.graphql.api.ixrorix.Android_getIxroRixAndFilterQuery
import com.torlanix.graphql.api.salePage.Android_salePageQuery
import com.torlanix.graphql.api.salePage.Android_salePage_extraQuery
import com.torlanix.graphql.api.type.SalePageSourceType
import com.torlanix.graphql.api.type.WorkFilterInput
import com.torlanix.product.AddOnsItem
import com.torlanix.product.ProductDetailItem
import com.torlanix.product.ProductItem
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.ProductPageCloseClickListener
import com.torlanix.product.RecommendRequest
import com.torlanix.product.RelatedWorksItem
import com.torlanix.product.attempt
import com.torlanix.product.data.AddOnsProduct
import com.torlanix.product.sku.ProductSKUDialogFragment
import h0.OptionalInput
import kotlinx.coroutines.launch
import model.StaffBoardRelatedWork
import product.adapter.FragmentChangeObserver
import product.adapter.ProductAdapter
import productcard.ProductCardEntity
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory
import productheader.ProductHeader
import productholder.ProductDetailView
import productsection.SectionItem
import result.ProductRecommendResult
import java.math.BigDecimal

/**
 * The first screen of a product page: the sale page's own row, its add-ons, the works that feature
 * it and the products recommended with it (when the shop's settings turn recommendations on), with
 * the add-to-cart button below. A page that can't be loaded is told in a dialog that closes it.
 */
class ProductFirstScreenFragment : ActionBarFragment() {
    /**
     * Its settings and callbacks are assigned in onViewCreated, before it is attached to the list.
     */
    val adapter = ProductAdapter()
    /**
     * The host must be a ProductPageActivity, or the cast throws. The view model is the
     * activity's, shared with it.
     */
    val viewModel get() = (requireActivity() as ProductPageActivity).viewModel
    /**
     * An inner class, because it reads this fragment's viewModel.
     */
    val sectionHelper = SectionHelper()

    /** The picture last shown in the detail's pager. */
    var selectedImage = 0
        /**
         * Written only by the adapter's page-selection callback.
         */
        private set
    /**
     * Set by newInstance. Reads as 0 when missing.
     */
    private val salePageId get() = requireArguments().getInt("salePageId")
    /**
     * Read once, when the fragment is constructed.
     */
    private val shopId = AppConfigHelper.getShopId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.product_first_screen_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.headerSettings = ProductHeader.Settings(AppConfigHelper.isPriceHidden())
        adapter.cardSettings = ProductDetailView.CardSettings(AppConfigHelper.isTaxIncluded())
        adapter.viewModelStoreOwner = this
        // Keeps the picture index in step with the detail's pager.
        adapter.onPageSelectedCallback = { selectedImage = it }
        // The layout must contain this list, or the `!!` throws.
        view.findViewById<RecyclerView>(R.id.product_first_screen_list)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProductFirstScreenFragment.adapter
        }
        // Both observers are bound to the view's lifecycle, so they stop when the view is
        // destroyed.
        viewModel.recommendBLiveData.value.observe(viewLifecycleOwner, FragmentChangeObserver(this, 0))
        viewModel.recommendALiveData.value.observe(viewLifecycleOwner, FragmentChangeObserver(this, 0))
        // Cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { load() }
    }

    private suspend fun load() {
        // attempt turns any failure into null, the same as a missing sale page.
        val page = attempt { ApiCoroutines.execute(Android_salePageQuery(shopId, salePageId.toString(), SalePageSourceType.ANDROIDAPP)) }?.data?.salePage
        if (page == null) {
            // The dialog cannot be cancelled, so the only way out is OK, which closes the page. No
            // rows are built.
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.data_error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, ProductPageCloseClickListener(requireActivity() as ProductPageActivity))
                .show()
            return
        }
        // Optional: a failure gives null, and the page still shows, without add-ons.
        val extra = attempt { ApiCoroutines.execute(Android_salePage_extraQuery(shopId, salePageId.toString())) }?.data?.salePageExtra
        (requireActivity() as ProductPageActivity).supportActionBar?.title = page.title
        adapter.pageSelectionHandler = ProductPageControls(this, page, extra)
        // The detail row is always first.
        val items = mutableListOf<ProductItem>(ProductDetailItem(page, extra))
        addOnsOf(extra)?.let { items += it }
        // A failure counts as no works. An empty list adds no row.
        attempt { relatedWorks() }?.takeIf { it.isNotEmpty() }?.let { items += RelatedWorksItem(it) }
        // The section row is added when either placement is on. Each answer is computed once per
        // repo.
        val recommend = viewModel.repo.recommendBRepo.enabledLazy.value || viewModel.repo.recommendARepo.enabledLazy.value
        if (recommend) items += SectionItem()
        // Replaces every row, then redraws the whole list.
        adapter.itemDelegate.items.clear()
        adapter.itemDelegate.items.addAll(items)
        adapter.notifyDataSetChanged()
        // Flattens the SKUs of every major, skipping nulls. For example, majors [stock 0, stock 2]
        // and [null list] give two SKUs; one has stock above 0, so the button is enabled.
        val skus = page.majorList.orEmpty().filterNotNull().flatMap { it.skuList.orEmpty().filterNotNull() }
        requireView().findViewById<Button>(R.id.product_page_add_to_cart)!!.apply {
            isEnabled = skus.any { it.stock > 0 }
            setOnClickListener {
                // Opens the SKU dialog for this page under the tag "sku".
                ProductSKUDialogFragment.newInstance(page.salePageId, null, shopId, null, AddToCartTrackingType.SkuDialog, 1)
                    .show(parentFragmentManager, "sku")
            }
        }
        // Recommendations that can't be loaded leave the section loading.
        if (recommend) attempt { viewModel.loadRecommendations(RecommendRequest(page.salePageId, null)) }
    }

    /** The page's add-ons as cards, bound to this page's card view model; null without add-ons. */
    private fun addOnsOf(extra: Android_salePage_extraQuery.SalePageExtra?): AddOnsItem? {
        // With no add-ons, the whole function returns null.
        val addOns = extra?.salePageListing?.addOnsProduct.orEmpty().filterNotNull().ifEmpty { return null }
        val cards = addOns.map {
            // Each card gets an empty picture URL, the add-on's price, a zero suggested price (so
            // hasSuggestPrice is false) and an in-stock state.
            ProductCardEntity.Factory.fromAddOnsProduct(AddOnsProduct(it.salePageId, it.title, "", BigDecimal.valueOf(it.price), BigDecimal.ZERO, false, SoldOutActionType.OUT_OF_STOCK))
        }
        // Keyed by sale page id: of two cards with the same id, the later one is kept.
        val store = ProductCardStore().apply { cards.forEach { put(it.salePageId, it) } }
        // Scoped to this fragment, so later calls reuse the same view model.
        ViewModelProvider(this, ProductViewModelFactory(requireContext(), store))[ProductCardViewModel::class.java].loadProductCards()
        return AddOnsItem(cards, salePageId)
    }

    /** The staff-board works that feature this page. */
    private suspend fun relatedWorks(): List<StaffBoardRelatedWork> {
        // One filter, "salePageId", with this page's id as its only value.
        val filter = listOf<WorkFilterInput?>(WorkFilterInput("salePageId", listOf(salePageId.toString())))
        // A missing response or missing data gives an empty list.
        val data = ApiCoroutines.execute(Android_getIxroRixAndFilterQuery(shopId, workFilters = OptionalInput.of(filter)))?.data?.ixroRix
        // Works whose workId is not an integer are dropped.
        return data?.data.orEmpty().filterNotNull().flatMap { it.works.orEmpty().filterNotNull() }
            .mapNotNull { work -> work.workId.toIntOrNull()?.let { StaffBoardRelatedWork(it, work.title, null, salePageId) } }
    }

    /** Tracks each recommendation list once it is shown. */
    inner class SectionHelper {
        /**
         * Results already sent. A result is skipped when an equal one is already in the set.
         */
        private val sent = mutableSetOf<ProductRecommendResult>()

        /**
         * Each call sends only non-empty results not sent before, B before A. Repeating the call
         * with the same results sends nothing.
         */
        fun update() {
            listOfNotNull(viewModel.repo.recommendBResult, viewModel.repo.recommendAResult)
                .filter { it.products.isNotEmpty() && sent.add(it) }
                .forEach { AnalyticsHolder.provide().sendRecommend(it) }
        }
    }

    companion object {
        /**
         * Stores salePageId under the key that the salePageId property reads.
         */
        fun newInstance(salePageId: Int) = ProductFirstScreenFragment().apply { arguments = Bundle().apply { putInt("salePageId", salePageId) } }
    }
}
