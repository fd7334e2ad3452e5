/*
 * Shows a weekly hot-sale ranking as a one-column list. It runs either as a standalone screen or
 * inside a parent fragment, and that choice changes the spacing, title, tracking and empty-view
 * placement. onCreateView inflates into the pull-to-refresh layout, starts loadRanking and then
 * sets up the product card view model, and each refresh reruns loadRanking. Each load passes the
 * Flowable's values to productCache, queries the ranking and maps it with
 * HotSaleRankingResponseMapper. RankingResultHandler then fills productCache and the adapter.
 */
package com.torlanix.module.hotsale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.b_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import productlist.ProductListState
import model.HotSaleRankingItem
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.views.appcompat.PullToRefreshFragmentV3
import com.torlanix.base.views.custom.NySwipeRefreshLayout
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import com.torlanix.graphql.api.hotsale.HotSaleRankingListQuery
import com.torlanix.product.ProductDialogUtils
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.views.TorlanixEmptyView
import app.R
import base.R as BaseR
import hotsale.R as HotSaleR
import hotsale.HotSaleRankingAdapter
import hotsale.SpacingItemDecoration
import app.error.SubscriberFactory
import ui.ScrollListenerWrapper
import productcard.ProductCardEntity
import app.referee.link.ImageUrlUtils
import productcard.ProductCardConfigImpl
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory
import advertising.AnalyticsHolder
import display.DisplayUtils
import toolbox.FloatingToolboxController
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.math.BigDecimal

class HotSaleRankingFragment : PullToRefreshFragmentV3(), FloatingToolboxController {

    /**
     * The lazy lookups read rootView, so they must not be touched before onCreateView assigns it;
     * the casts on the recycler view and empty view throw if rootView is still null.
     */
    private val floatingToolbox: FloatingToolbox? by lazy {
        rootView?.findViewById(R.id.hot_sale_floating_toolbox)
    }

    private var rootView: View? = null

    private val rankingRecyclerView: RecyclerView by lazy {
        rootView?.findViewById<RecyclerView>(R.id.hot_sale_ranking_recyclerview) as RecyclerView
    }

    private val rankingAdapter: HotSaleRankingAdapter by lazy {
        HotSaleRankingAdapter(this, this)
    }
    /**
     * Always -1 (DEFAULT_INDEX), passed as the category argument of every ranking query.
     */
    private val categoryId = DEFAULT_INDEX

    private val emptyView: TorlanixEmptyView by lazy {
        rootView?.findViewById<TorlanixEmptyView>(R.id.hot_sale_empty_img) as TorlanixEmptyView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot true, inflate returns the layout from createRefreshLayout rather than
        // the inflated layout's own root, which is why rootView can be cast to
        // NySwipeRefreshLayout.
        rootView = inflater.inflate(
            R.layout.hotsale_ranking_period_layout,
            createRefreshLayout(inflater, container),
            true
        )
        (rootView as? NySwipeRefreshLayout)?.setScrollableChild(rankingRecyclerView)
        setupRefreshLayout()

        rankingRecyclerView.layoutManager = GridLayoutManager(activity, 1)
        rankingRecyclerView.adapter = rankingAdapter
        rankingRecyclerView.setOnScrollListener(ScrollListenerWrapper(null))

        // With no parent fragment this is a standalone screen that sets its own title and uses an
        // 11dp gap; an embedded instance uses the shop home top margin.
        if (parentFragment == null) {
            setActionBarTitle(HotSaleR.string.ranking_mall_home_title)

            val spacing = DisplayUtils.dpToPx(11F, resources.displayMetrics)
            rankingRecyclerView.addItemDecoration(SpacingItemDecoration(spacing))
        } else {
            val spacing = DisplayUtils.getDimensionPixel(BaseR.dimen.shop_home_top_margin)
            rankingRecyclerView.addItemDecoration(SpacingItemDecoration(spacing))
        }

        // The load starts before applyViewModel runs, and RankingResultHandler later calls
        // loadProductCards on the view model that applyViewModel assigns.
        loadRanking(isRefresh = false)
        applyViewModel()
        return rootView
    }

    override fun onRefresh() {
        loadRanking(isRefresh = true)
    }

    override fun onResume() {
        super.onResume()
        // Both branches reload product cards on every resume, but only the standalone screen
        // reports a screen view to analytics.
        if (parentFragment == null) {
            productCardViewModel.loadProductCards()
            AnalyticsHolder.getInstance().trackScreenView(getString(BaseR.string.fa_hot_sale_ranking), null, null)
        } else {
            productCardViewModel.loadProductCards()
        }
    }

    override fun onStart() {
        super.onStart()
        // Only a standalone instance sends a screen name; an embedded one sends nothing here.
        if (parentFragment == null) {
            sendGaScreenName(
                getString(BaseR.string.ga_shop_hot_sale_ranking)
            )
        }
    }

    private fun loadRanking(isRefresh: Boolean) {
        // Each value the created Flowable emits is handed to productCache.replaceItems before the
        // weekly ranking query runs. BUFFER queues emissions that arrive faster than they are
        // consumed.
        val rankingResult = Flowable.create(b_2(), BackpressureStrategy.BUFFER)
            .flatMap { memberCollectionIds ->
                productCache.replaceItems(memberCollectionIds)
                TorlaNixApiClient.query(HotSaleRankingListQuery(AppConfigHelper.getShopId(), categoryId, "weekly"))
                    .map(HotSaleRankingResponseMapper)
            }
            .subscribeWith(SubscriberFactory.createSubscriber(RankingResultHandler(isRefresh, this)))
        // Registered with addDisposable along with the fragment's other subscriptions.
        addDisposable(rankingResult)
    }

    override fun hideFloatingToolbox() {
        floatingToolbox?.visibility = View.GONE
    }

    private lateinit var productCardViewModel: ProductCardViewModel
    private val productCache: ProductCardStore = ProductCardStore()

    /**
     * Builds the view model over the same productCache the loader fills, then sets the cache's
     * name, fallback state and suggest-price flag. Every productCardRefresh event seen by the view
     * lifecycle reloads the cards.
     */
    private fun applyViewModel() {
        val viewModelFactory = ProductViewModelFactory(requireContext(), productCache)
        productCardViewModel = ViewModelProvider(this, viewModelFactory)[ProductCardViewModel::class.java]
        productCache.apply {
            name = requireContext().getString(BaseR.string.ga_data_category_favorite_hot_sale)
            fallback = ProductListState()
            loaded = ProductCardConfigImpl(requireContext()).isSuggestPriceShowPriceValue()
        }

        ProductDialogUtils.productCardRefresh.observe(viewLifecycleOwner) {
            productCardViewModel.loadProductCards()
        }
    }

    /**
     * A function object that SubscriberFactory.createSubscriber calls with the mapped list; it
     * keeps the fragment so it can update its views, cache and adapter.
     */
    private class RankingResultHandler(
        private val isRefresh: Boolean,
        private val fragment: HotSaleRankingFragment,
    ) : (List<HotSaleRankingItem>?) -> Unit {

        override fun invoke(result: List<HotSaleRankingItem>?) {
            // Only a pull-to-refresh load has a spinner to stop; the first load from onCreateView
            // passes false.
            if (isRefresh) {
                fragment.finishRefresh()
            }

            val emptyView = fragment.emptyView
            // A null or empty list shows the no-ranking image; an embedded instance places it with
            // a top margin of 100 instead of the default position.
            if (result.isNullOrEmpty()) {
                if (fragment.parentFragment == null) {
                    emptyView.setDefaultPosition()
                } else {
                    emptyView.setMarginTopWithGravityTop(100)
                }
                emptyView.setEmptyImage(R.drawable.no_ranking)
                emptyView.visibility = View.VISIBLE
            } else {
                emptyView.hide()
                val entities = result
                    .map {
                        // Missing fields fall back to 0, an empty string or BigDecimal.ZERO. All
                        // items without an id become id 0 and so share one cache key.
                        val id = it.id ?: 0
                        val entity = ProductCardEntity(
                            id = id,
                            productName = it.title.orEmpty(),
                            multiplePicUrls = emptyList(),
                            mainPicUrl = it.imageUrl?.let { url -> ImageUrlUtils.getFullUrl(url) }.orEmpty(),
                            price = it.price ?: BigDecimal.ZERO,
                            suggestPrice = it.suggestPrice ?: BigDecimal.ZERO,
                            priceDisplayType = it.priceDisplayType,
                            pairsPrice = it.pairsPrice ?: BigDecimal.ZERO,
                            rank = it.rank ?: 0,
                            displayTags = it.displayTags.orEmpty(),
                            isPointReward = false,
                            isShowSoldCount = false,
                            isSuggestPriceShowPriceValue = true,
                            isFinalPrice = true,
                            promotionPrices = it.promotionPrices,
                            isSoldOut = it.isSoldOut,
                        )

                        // Each entity is cached under its id in the same store the view model was
                        // built over.
                        fragment.productCache.put(id, entity)
                        entity
                    }

                // The cards are reloaded from the filled cache, then the adapter receives the
                // entities in the order the response returned them.
                fragment.productCardViewModel.loadProductCards()
                fragment.rankingAdapter.submitList(entities)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = -1
    }
}
