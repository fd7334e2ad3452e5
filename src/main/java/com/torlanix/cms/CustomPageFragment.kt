/*
 * Shows a CMS page through CmsPresenter, with this fragment acting as the CmsPageView that the
 * presenter calls back. onCreateView binds the layout, the CmsProductEvents adapter,
 * pull-to-refresh and a scroll listener that reports the visible rows. onViewCreated adds the
 * share menu, forwards the view's lifecycle events to the presenter and starts a load. Each load
 * builds a new CmsRepoV2 on the same productStore that the card view model reads. The callbacks
 * move the page between loading, loaded, empty and error, recording each in the shared static
 * pageState. Subclasses choose the page by overriding pageType or by setting pageCode in onCreate.
 */
package com.torlanix.cms

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import app.cms.CmsPageView
import app.cms.CmsPresenter
import app.cms.CustomPageShareCallback
import app.cms.CmsProductEvents
import app.cms.CmsRepoV2
import app.cms.FragmentClickListener
import app.cms.PageType
import app.cms.ViewStateObservable
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.cms.views.CmsView
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.TopMessageData
import productcard.repo.ProductCardRepo
import productcard.repo.ProductCardStore
import productcard2.ProductCardViewModel
import productcard2.ProductViewModelFactory

/**
 * A CMS page: the shop's home when it has no page code, else the custom page of that code. Its
 * modules are rows of [CmsProductEvents] in [mCmsView].
 */
open class CustomPageFragment : RetrofitActionBarFragment(), CmsPageView {

    /** The page's views. */
    class Binding(root: View) {
        /**
         * With !!, a layout missing one of these ids throws at bind time instead of later.
         */
        val cmsView: CmsView = root.findViewById(R.id.cms_view)!!
        val loadingView: ProgressBar = root.findViewById(R.id.cms_loading_view)!!
        val emptyView: TextView = root.findViewById(R.id.cms_empty_view)!!
        val topMessage: TextView = root.findViewById(R.id.cms_top_message)!!
    }

    lateinit var binding: Binding
    lateinit var mCmsView: CmsView
    /**
     * This is read from the arguments in onCreate; null makes pageType the main page.
     */
    var pageCode: String? = null
    var pageTitle: String? = null
    var description: String? = null
    /** The loaded page's web address, which the share item sends; null until the page loads. */
    var shareUrl: String? = null
    /**
     * The presenter is created with the fragment instance and outlives each of its views.
     */
    private val presenter = CmsPresenter(this)
    private lateinit var adapter: CmsProductEvents
    /**
     * These ids are replaced on each setupMemberCollectionIds call and consulted by
     * loadMemberCollection.
     */
    private val memberCollectionIds = ArrayList<String>()
    private val viewState = object : ViewStateObservable {}

    /** The cards of the page's product modules, and their view model. */
    private val productStore = ProductCardStore()
    /**
     * Being lazy, this calls requireContext only on first use in setModules, when the fragment is
     * attached. Its factory gets the same productStore that every repo built in reloadPage writes
     * to.
     */
    private val productCardViewModel by lazy {
        ViewModelProvider(this, ProductViewModelFactory(requireContext(), productStore))[ProductCardViewModel::class.java]
    }

    /**
     * The getter is evaluated on each call, so it follows the current pageCode;
     * HiddenSalePageFragment overrides it.
     */
    protected open val pageType: PageType get() = if (pageCode == null) PageType.MainPage else PageType.CustomPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageCode = arguments?.getString(ARG_PAGE_CODE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.custom_page_fragment, container, false)
        binding = Binding(root)
        // The adapter is tied to the view's owner, so a new one is made for every view.
        adapter = CmsProductEvents(requireActivity(), this, viewLifecycleOwner)
        mCmsView = binding.cmsView
        mCmsView.adapter = adapter
        mCmsView.onRefresh = { reloadPage() }
        adapter.refreshListener = app.ui.OnScrollListener.Refreshable { mCmsView.refresh() }
        mCmsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast throws if the CmsView is given another kind of layout manager. This
                // runs on every scroll step.
                val layout = recyclerView.layoutManager as LinearLayoutManager
                presenter.onVisibleRangeChanged(layout.findFirstVisibleItemPosition(), layout.findLastVisibleItemPosition())
            }
        })
        binding.emptyView.setOnClickListener(FragmentClickListener(this, 0))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.cms_share_menu, menu)

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != R.id.cms_share) return false
                CustomPageShareCallback(this@CustomPageFragment).onShare()
                return true
            }
        }, viewLifecycleOwner)
        // A new observer is added on each new view lifecycle, and it goes away with that
        // lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> presenter.onLifecycleEvent(event) })
        // Every new view triggers a load, including one built on a return from the back stack.
        reloadPage()
    }

    override fun reloadPage() {
        // A new repo is built on each call, but the cards go into the shared productStore.
        presenter.loadPage(viewLifecycleOwner.lifecycleScope, CmsRepoV2(ProductCardRepo(requireContext(), productStore), app.cms.CmsRecommendProductRepo(requireContext())), pageType, pageCode)
    }

    fun hideProgress() {
        binding.loadingView.visibility = View.GONE
    }

    override fun setupMemberCollectionIds(ids: MutableList<String>) {
        memberCollectionIds.clear()
        memberCollectionIds.addAll(ids)
    }

    /** A member collection module of this page changed: the page is loaded again. */
    override fun loadMemberCollection(id: String) {
        // Ids not recorded by setupMemberCollectionIds are ignored.
        if (id in memberCollectionIds) reloadPage()
    }

    /**
     * The loading view is not hidden here; hideLoading does that separately.
     */
    override fun setModules(result: List<CmsModuleWrapper<*>>) {
        pageState = STATE_LOADED
        binding.emptyView.visibility = View.GONE
        productCardViewModel.loadProductCards()
        adapter.setModules(result)
    }

    override fun setPageDesc(pageDesc: String?) {
        description = pageDesc
        // With a page code, the share link points to that custom page; without one, it points to
        // the home page.
        shareUrl = pageCode?.let { app.deeplink.UrlBuilder().buildUrl(app.deeplink.PageType.CmsCustomPage, it) }
            ?: app.deeplink.UrlBuilder().buildUrl(app.deeplink.PageType.Home, "")
    }

    override fun setTitle(title: String) {
        pageTitle = title
        // When the fragment is detached, activity is null and only pageTitle is kept.
        activity?.title = title
    }

    override fun showLoading() {
        pageState = STATE_LOADING
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() = hideProgress()

    override fun showEmptyState() {
        pageState = STATE_EMPTY
        // Clearing the adapter removes the rows of any earlier load.
        adapter.setModules(emptyList())
        binding.emptyView.setText(R.string.cms_page_empty)
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun setTopMsgView(topMessage: TopMessageData?) {
        binding.topMessage.text = topMessage?.message
        // A null message hides the bar.
        binding.topMessage.visibility = if (topMessage == null) View.GONE else View.VISIBLE
    }

    override fun showError(s: String) {
        // Posting to the main looper lets this be called from any thread. By the time the post
        // runs, the view may be gone, hence the check.
        Handler(Looper.getMainLooper()).post {
            if (view == null) return@post
            pageState = STATE_ERROR
            hideProgress()
            binding.emptyView.text = getString(R.string.cms_page_error, s)
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    /** Replaces the row whose module has [id]: the rows keep no ids here, so the page loads again. */
    override fun updateModule(id: String, module: CmsModuleWrapper<*>) = reloadPage()

    override fun getViewStateObservable(): ViewStateObservable = viewState

    /**
     * The index is handed to the adapter unchanged.
     */
    override fun updateModuleAt(index: Int, module: CmsModuleWrapper<*>) = adapter.updateModuleAt(index, module)

    companion object {
        const val ARG_PAGE_CODE = "com.torlanix.cms.pageCode"
        // These are the values stored in pageState. Because pageState sits in the companion, it is
        // shared by all instances, and whichever page changed it last sets its value.
        const val STATE_LOADING = 0
        const val STATE_LOADED = 1
        const val STATE_EMPTY = 2
        const val STATE_ERROR = 3

        /** The state of the page last shown: loading, loaded, empty or failed. */
        @JvmField
        var pageState = STATE_LOADING
    }
}
