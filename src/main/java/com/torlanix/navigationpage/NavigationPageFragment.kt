/*
 * Shows the shop's sidebar as a list. On every resume it runs the sidebar GraphQL query, rows()
 * flattens the answer into category and content rows, and the adapter takes them. When a reload
 * keeps the row count, setItems returns true and refreshEvent fires for the observer set in
 * onViewCreated; a changed count redraws through the adapter itself. The scroll listener shows the
 * scroll-to-top button once the list leaves its top, and a row tap goes to open(), which routes by
 * target type.
 */
package com.torlanix.navigationpage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.error.SubscriberFactory
import app.navpage.NavigationPageRefreshAction
import app.route.destinations.RouteBuilders
import app.selrinor.MultiActionClickListener
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.graphql.api.sidebar.Android_getSidebarQuery
import com.torlanix.nineyirouter.TorlanixRouter
import com.torlanix.retrofit.TorlaNixApiClient
import event.ValueHolder
import io.reactivex.disposables.CompositeDisposable
import navigation.AnalyticsInfo
import navigation.NavigationTarget
import navigation.SpacingItemDecoration
import routeinfo.RoutingNames
import sidebar.SidebarCategoryNavItem
import sidebar.SidebarContentItem
import sidebar.SidebarDisplayType

/**
 * The navigation page (the sidebar): the shop's categories with their sub-categories and its
 * custom links, from the sidebar query; a tap opens the entry's page.
 */
class NavigationPageFragment : Fragment() {

    /**
     * Set in onCreateView and read by the scroll listener; using it before onCreateView throws.
     */
    lateinit var viewBinding: NavigationPageBinding

    /** Whether the list is at its top, where the scroll-to-top button is hidden. */
    var scrolledToTop = true

    /**
     * Belongs to the fragment, not its view, so the last rows stay when the view is rebuilt.
     */
    val adapter = NavigationPageAdapter(::open)

    /** Set after a reload that kept the row count: a non-null value rebinds every row. */
    val refreshEvent = MutableLiveData<ValueHolder<Boolean>>()

    /**
     * Cleared in onDestroyView, which disposes a query still in flight so its result does not
     * reach the adapter or refreshEvent.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = NavigationPageBinding.inflate(inflater, container)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false only when the list cannot move further up, that
                // is, at its top.
                val atTop = !recyclerView.canScrollVertically(-1)
                // Only the move from the top to below it shows the button at full alpha;
                // scrolledToTop keeps the previous state so later scrolls leave the button alone.
                if (!atTop && scrolledToTop) {
                    viewBinding.scrollTopButton.imageAlpha = 255
                    viewBinding.scrollTopButton.visibility = View.VISIBLE
                }
                scrolledToTop = atTop
            }
        })
        viewBinding.scrollTopButton.setOnClickListener(MultiActionClickListener(this, 4))
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshEvent.observe(viewLifecycleOwner, NavigationPageRefreshAction(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to the page fetches the sidebar again.
        load()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun load() {
        val query = Android_getSidebarQuery(
            shopId = AppConfigHelper.getShopId(),
            locationId = 0,
            serviceType = "Sidebar",
            isMultiLayer = false,
            loadCyteroList = false,
            loadActivityList = true,
            loadShopIntroduction = true,
            loadCmsSidebarInfo = true,
            loadCategoryList = true,
            loadCouponList = true,
        )
        // For example, a first load of 10 rows into the empty adapter redraws through
        // notifyDataSetChanged. A later resume that returns 10 rows again makes setItems return
        // true and sets refreshEvent instead.
        disposables.add(
            TorlaNixApiClient.query(query)
                .map { rows(it.data?.sidebar) }
                .subscribeWith(SubscriberFactory.createSubscriber { rows ->
                    @Suppress("UNCHECKED_CAST")
                    if (adapter.setItems(rows as List<Any>)) refreshEvent.value = ValueHolder(true)
                }),
        )
    }

    /**
     * Rows go in a fixed order: categories each followed by their children, then custom links,
     * coupons, activities and promotions. A null sidebar or list adds nothing, and null entries
     * are dropped.
     */
    private fun rows(sidebar: Android_getSidebarQuery.Sidebar?): List<Any> {
        val rows = ArrayList<Any>()
        sidebar?.shopCategoryListV2?.categoryList.orEmpty().filterNotNull().forEach { category ->
            val children = category.childList.orEmpty().filterNotNull()
            rows += SidebarCategoryNavItem(
                category.name, category.id, 0, null, SidebarDisplayType.Text,
                AnalyticsInfo(null, category.name), children.isNotEmpty(), false, false,
            )
            // Children sit at level 1 under their parent, and only the first child of each
            // category gets the true flag at i == 0.
            children.forEachIndexed { i, child ->
                rows += SidebarCategoryNavItem(
                    child.name, child.id, 1, null, SidebarDisplayType.Text,
                    AnalyticsInfo(category.name, child.name), false, i == 0, false,
                )
            }
        }
        // Only each group's links become rows; the group's own title goes only into each link's
        // AnalyticsInfo.
        sidebar?.customLinkListMenu?.customLinkList.orEmpty().filterNotNull().forEach { group ->
            group.childList.orEmpty().filterNotNull().forEachIndexed { i, link ->
                rows += SidebarContentItem.CustomUrlContentItem(
                    link.title, link.url, 0, !link.childList.isNullOrEmpty(), i == 0, AnalyticsInfo(group.title, link.title),
                )
            }
        }
        // A coupon opens its page through the app's own link to it.
        sidebar?.couponList?.feeds.orEmpty().filterNotNull().forEachIndexed { i, coupon ->
            val link = "${getString(R.string.ref_scheme)}://shop/CouponDetailActivity/${coupon.couponId}"
            rows += SidebarContentItem.CustomUrlContentItem(coupon.title, link, 0, false, i == 0, AnalyticsInfo("Coupon", coupon.title))
        }
        // Activities and promotions both become ActivityContentItem rows keyed by their ids, and
        // each list restarts its own first-item flag.
        sidebar?.activityList.orEmpty().filterNotNull().forEachIndexed { i, activity ->
            rows += SidebarContentItem.ActivityContentItem(activity.title, activity.activityId, i == 0, AnalyticsInfo("Activity", activity.title))
        }
        sidebar?.shopIntroduction?.promotionList.orEmpty().filterNotNull().forEachIndexed { i, promotion ->
            rows += SidebarContentItem.ActivityContentItem(promotion.title, promotion.promotionId, i == 0, AnalyticsInfo("ShopIntroduction", promotion.title))
        }
        return rows
    }

    /** A category opens its product list, a url its page. */
    private fun open(target: NavigationTarget) {
        // The category route's navigate returns false without opening anything when activity is
        // null, as happens after the fragment is detached.
        when (target) {
            is NavigationTarget.CategoryTarget -> when (val id = target.target) {
                is SpacingItemDecoration.CategoryId -> TorlanixRouter.route(RoutingNames.routingTelreMexFragment)
                    .withInfo { it.args.putInt("categoryId", id.id) }
                    .navigate(activity)
                is SpacingItemDecoration.ActivityId -> Unit // no page in the code opens a promotion by its id
            }
            is NavigationTarget.UrlTarget -> RouteBuilders.externalDestinationRoute(target.url, action = Intent.ACTION_VIEW).navigate(activity)
        }
    }
}
