/*
 * Builds a category page entirely in code: a vertical column of title, sibling-category tabs,
 * recommendation A, a progress bar, the product list and recommendation B. A TelreMexPresenter,
 * created with the category id from the arguments, loads the data and calls back through the
 * TelreMexView methods to fill each part. Loading starts once the view exists, and the list asks
 * the presenter for the next page whenever it can scroll no further down. Tapping an unselected
 * tab swaps in a new instance of this fragment for that category, on the back stack.
 */
package telremex

import adapter.RecommendState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import productcard.ProductCardEntity
import tab.CategoryTab
import telremex.coroutines.TelreMexPresenter
import telremex.coroutines.TelreMexProductAdapter
import telremex.coroutines.TelreMexView

/**
 * A category's products (argument "id"): its title, the tabs of its sibling categories, the
 * products, loaded further as the list nears its end, and recommendations A and B.
 */
class TelreMexFragment : Fragment(), TelreMexView {

    lateinit var presenter: TelreMexPresenter
    lateinit var titleView: TextView
    lateinit var tabsView: LinearLayout
    lateinit var recommendAView: LinearLayout
    lateinit var recommendBView: LinearLayout
    lateinit var productList: RecyclerView
    lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The string argument "id" wins when it parses, so "12" gives 12; a missing or non-numeric
        // "id" falls to the int "categoryId", which reads 0 when absent, and the final 0 applies
        // only when there are no arguments at all.
        val categoryId = arguments?.getString("id")?.toIntOrNull() ?: arguments?.getInt("categoryId") ?: 0
        // The presenter runs its coroutines in the view's lifecycle scope, so they are cancelled
        // when this view is destroyed and a new presenter is made with each new view.
        presenter = TelreMexPresenter(context, this, categoryId, viewLifecycleOwner.lifecycleScope)
        titleView = TextView(context).apply { setPadding(24, 16, 24, 8) }
        tabsView = LinearLayout(context)
        recommendAView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        recommendBView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        progressBar = ProgressBar(context)
        productList = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The list shows whatever the presenter's adapter holds; the fragment only reports the
            // inserted rows.
            adapter = presenter.productAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This fires on every scroll event while at the bottom; loadMore itself
                    // ignores calls while a page is loading or when no next cursor is known.
                    if (!recyclerView.canScrollVertically(1)) presenter.loadMore()
                }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(tabsView)
            addView(recommendAView)
            addView(progressBar)
            // Height 0 with weight 1 lets the list take all the height the other children leave,
            // keeping recommendation B below it on screen.
            addView(productList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(recommendBView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here rather than in onCreateView so that every view the presenter's
        // callbacks touch already exists.
        presenter.load(false)
    }

    override fun showCategoryTitle(categoryId: Int, title: String?) {
        titleView.text = title.orEmpty()
    }

    /** A tab opens its category in this page's place. */
    override fun showCategoryTabs(parentCategoryId: Int, tabs: List<CategoryTab>) {
        tabsView.removeAllViews()
        tabs.forEach { tab ->
            tabsView.addView(TextView(requireContext()).apply {
                text = tab.name
                isSelected = tab.isSelected
                setPadding(16, 8, 16, 8)
                setOnClickListener {
                    // The shown tab does nothing; any other replaces this fragment in the
                    // container with this fragment's id, and addToBackStack lets Back return to
                    // the current category.
                    if (!tab.isSelected) {
                        parentFragmentManager.beginTransaction()
                            .replace(this@TelreMexFragment.id, TelreMexFragment().apply { arguments = Bundle().apply { putString("id", tab.id.toString()) } })
                            .addToBackStack(null)
                            .commit()
                    }
                }
            })
        }
    }

    override fun appendProducts(products: List<ProductCardEntity>) {
        val count = presenter.productAdapter.itemCount
        // The new products are already in the adapter when this is called, so they are its last
        // rows: with 40 items and 20 new ones, rows 20 to 39 are reported inserted.
        presenter.productAdapter.notifyItemRangeInserted(count - products.size, products.size)
    }

    override fun showRecommendA(state: RecommendState) = showRecommend(recommendAView, state)

    override fun showRecommendB(state: RecommendState) = showRecommend(recommendBView, state)

    /** A recommended product opens its page. */
    private fun showRecommend(view: LinearLayout, state: RecommendState) {
        // While loading, an empty list is passed, which makes showRecommend hide the block.
        val products = if (state.isLoading) emptyList() else state.result.products
        // An empty title from the result falls back to the app's telremex_recommend string.
        TelreMexProductAdapter.showRecommend(view, state.result.title.ifEmpty { getString(app.resources.R.string.telremex_recommend) }, products)
    }

    override fun hideLoading() {
        // Nothing in this class shows the progress bar again once it is hidden.
        progressBar.visibility = View.GONE
    }

    override fun showDisplayCodeError(errorCode: String) {
        // The error code itself is the toast's text.
        Toast.makeText(requireContext(), errorCode, Toast.LENGTH_SHORT).show()
    }
}
