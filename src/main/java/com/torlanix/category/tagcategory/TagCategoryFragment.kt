/*
 * Shows the products of the tags passed in its arguments as a pull-to-refresh list, with its views
 * built in code rather than from a layout. onCreateView builds the views, and onViewCreated
 * connects each LiveData of TagCategoryViewModel to a handler object built with this fragment. It
 * starts the first load only when there is no saved state and no items yet. The card view model
 * reads the adapter's items through the source lambda set here, and every resume asks the view
 * model to refresh the cards. The menu's layout switch changes the view model's viewMode, which
 * this fragment observes.
 */
package com.torlanix.category.tagcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deeplink.ShareLinks
import com.torlanix.category.ui.SmartTagView
import product.brand.TagCategoryViewMode
import tagcategory.handlers.EmptyViewVisibilityHandler
import tagcategory.handlers.FooterAppendHandler
import tagcategory.handlers.ItemsStateHandler
import tagcategory.handlers.ProductCardRefreshHandler
import tagcategory.handlers.ProductItemClickListener
import tagcategory.handlers.ProgressVisibilityHandler
import tagcategory.handlers.RecommendAHandler
import tagcategory.handlers.RecommendBHandler
import tagcategory.handlers.RecommendClickHandler
import tagcategory.handlers.ShareActionListener
import tagcategory.handlers.ShareTextHandler
import tagcategory.handlers.SmartTagListHandler
import tagcategory.handlers.TitleTextHandler
import tagcategory.handlers.ViewModeHandler
import tagcategory.model.TagItem

/**
 * The products of one or more tags (argument "id", comma separated), with the tags, the
 * recommendations and a share action. Pull to reload.
 */
class TagCategoryFragment : Fragment() {

    /**
     * Splitting keeps blank parts, which the filter then drops without trimming: "a,,b " gives
     * ["a", "b "]. A missing argument gives "", which splits to [""] and so ends as an empty list.
     * Being lazy, the list is read on first use, once arguments are set.
     */
    val tags: List<String> by lazy {
        arguments?.getString("id").orEmpty().split(",").filter { it.isNotBlank() }
    }
    /**
     * Nothing in this class assigns it, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareable: ShareLinks.ShareableLink

    /**
     * ViewModelProvider(this) scopes both view models to the fragment, so they and their LiveData
     * values survive view and configuration recreation.
     */
    val viewModel: TagCategoryViewModel by lazy { ViewModelProvider(this)[TagCategoryViewModel::class.java] }
    val productCardViewModel: TagCategoryCardViewModel by lazy { ViewModelProvider(this)[TagCategoryCardViewModel::class.java] }
    /**
     * This is created on its first access in onCreateView and then kept for the fragment's life,
     * across new views.
     */
    val adapter by lazy { TagCategoryAdapter(ProductItemClickListener(this), RecommendClickHandler(this), this) }

    /**
     * These are filled with lazyOf in onCreateView, so their values exist at once; they are valid
     * only after that call and are replaced on each new view.
     */
    lateinit var titleView: Lazy<TextView>
    lateinit var smartTagView: Lazy<SmartTagView>
    lateinit var emptyView: Lazy<EmptyView>
    lateinit var progressBar: Lazy<ProgressBar>
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var contentView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // setPadding takes pixels, not dp, so the gap varies with screen density.
        titleView = lazyOf(TextView(context).apply { setPadding(24, 16, 24, 8) })
        smartTagView = lazyOf(SmartTagView(context))
        emptyView = lazyOf(EmptyView(context).apply { setText(app.resources.R.string.tag_category_empty) })
        // The bar starts hidden and is shown only when isShowProgress reports true.
        progressBar = lazyOf(ProgressBar(context).apply { visibility = View.GONE })
        contentView = RecyclerView(context).apply { adapter = this@TagCategoryFragment.adapter }
        swipeRefreshLayout = SwipeRefreshLayout(context).apply {
            addView(contentView)
            // A pull reloads the same tag list that the first load used.
            setOnRefreshListener { viewModel.load(tags) }
        }
        // The FrameLayout stacks its children, with later ones drawn on top: the progress bar over
        // the empty view over the list.
        val content = FrameLayout(context).apply {
            addView(swipeRefreshLayout)
            addView(emptyView.value)
            addView(progressBar.value, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView.value)
            addView(smartTagView.value)
            // A height of 0 with weight 1 gives the list area all the height left below the title
            // and tag row.
            addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda reads adapter.items on each loadProductCards call rather than copying them
        // now, so it sees whatever the adapter holds at that moment.
        productCardViewModel.source = { adapter.items }
        // Observing with the view's owner stops delivery when the view is destroyed and avoids
        // duplicate observers when a new view is built.
        val owner = viewLifecycleOwner
        val title = TitleTextHandler(this)
        val viewMode = ViewModeHandler(this)
        val smartTags = SmartTagListHandler(this)
        val progress = ProgressVisibilityHandler(this)
        val items = ItemsStateHandler(this)
        val empty = EmptyViewVisibilityHandler(this)
        val footer = FooterAppendHandler(this)
        val recommendA = RecommendAHandler(this)
        val recommendB = RecommendBHandler(this)
        val refresh = ProductCardRefreshHandler(this)
        val shareText = ShareTextHandler(this)
        // LiveData hands its last value to each new observer, so after recreation every handler
        // receives the current state again.
        viewModel.title.observe(owner) { title(it) }
        viewModel.viewMode.observe(owner) { viewMode(it) }
        viewModel.smartTags.observe(owner) { smartTags(it) }
        viewModel.isShowProgress.observe(owner) { progress(it) }
        viewModel.initItems.observe(owner) { items(it) }
        viewModel.isEmpty.observe(owner) { empty(it) }
        viewModel.showFooter.observe(owner) { footer(it) }
        viewModel.recommendA.observe(owner) { recommendA(it) }
        viewModel.recommendB.observe(owner) { recommendB(it) }
        viewModel.productCardRefresh.observe(owner) { refresh(it) }
        viewModel.shareText.observe(owner) { shareText(it) }
        requireActivity().addMenuProvider(ShareMenu(ShareActionListener(this), viewModel), owner)
        // Load only on a fresh start: after recreation the retained view model already holds
        // initItems and is not reloaded.
        if (savedInstanceState == null && viewModel.initItems.value == null) viewModel.load(tags)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one.
        viewModel.refreshProductCards()
    }

    /** Lays the products out as [mode]'s cards, its number a row; the other rows take the whole width. */
    fun setViewMode(mode: TagCategoryViewMode) {
        // All rows are rebound because the card layout depends on the mode.
        adapter.viewMode = mode
        adapter.notifyDataSetChanged()
        // Example with spanCount 2: each TagItem takes 1 span, so two products share a row, while
        // recommendations, the footer and out-of-range positions take both spans.
        contentView.layoutManager = GridLayoutManager(requireContext(), mode.spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (adapter.items.getOrNull(position) is TagItem) 1 else mode.spanCount
            }
        }
    }

    /** The page's menu: share, and the layout switch. */
    private class ShareMenu(private val listener: ShareActionListener, private val viewModel: TagCategoryViewModel) : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.add(Menu.NONE, SHARE_ID, Menu.NONE, app.resources.R.string.tag_category_share)
            menu.add(Menu.NONE, VIEW_MODE_ID, Menu.NONE, com.torlanix.R.string.tag_category_view_mode)
        }

        /**
         * Ids other than the two added here return false, which leaves them to other menu
         * handlers.
         */
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                SHARE_ID -> listener.onShare()
                VIEW_MODE_ID -> viewModel.switchViewMode()
                else -> return false
            }
            return true
        }
    }

    private companion object {
        const val SHARE_ID = 1
        const val VIEW_MODE_ID = 2
    }
}
