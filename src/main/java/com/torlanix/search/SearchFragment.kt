/*
 * Builds every view in code and lets SearchViewModel's LiveData drive them. search stores the
 * keyword and starts a NORMAL search, searchResult refills or extends the adapter, emptyState
 * toggles the empty text and requests recommendations, cacheLazy fills the recommendation area,
 * and searchHistoryView fills the history text. Each observer is tied to viewLifecycleOwner, so it
 * stops when the view is destroyed.
 */
package com.torlanix.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchHeaderView
import app.search.SearchType
import app.search.SearchViewModel
import com.torlanix.R
import repository.LoginRepository
import telremex.coroutines.TelreMexProductAdapter

/**
 * The product search (route SearchFragment, opened from the main screen's search item): a keyword
 * box, the results' header with their count, and the products found, loaded further at the list's
 * end. It opens with the search of an empty keyword, which finds every product; a search that finds
 * nothing shows the products recommended for its keyword.
 */
class SearchFragment : Fragment() {
    /**
     * Created on first use, which must come after attachment because it needs the activity and
     * context; the provider scopes it to this fragment, so it outlives view recreation.
     */
    val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory { initializer { SearchViewModel(requireActivity().application, LoginRepository(requireContext())) } })[SearchViewModel::class.java]
    }
    /**
     * Made with the fragment and kept across view recreation; here only the searchResult observer
     * changes its products.
     */
    val productAdapter = TelreMexProductAdapter(this)
    lateinit var keywordView: EditText
    lateinit var headerView: SearchHeaderView
    lateinit var emptyView: TextView
    lateinit var recommendView: LinearLayout
    lateinit var historyView: TextView
    private lateinit var countView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        keywordView = EditText(context).apply {
            setHint(R.string.search_hint)
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Returns true, consuming the action, only for the search key; other actions are left
            // to the default handling.
            setOnEditorActionListener { view, actionId, _ -> (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(view.text.toString()) } }
        }
        countView = TextView(context).apply { setPadding(24, 8, 24, 8) }
        headerView = SearchHeaderView(context).apply { addView(countView) }
        emptyView = TextView(context).apply { setText(R.string.search_empty); visibility = View.GONE }
        recommendView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        historyView = TextView(context).apply { visibility = View.GONE }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = productAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Direction 1 means down. RecyclerView also calls onScrolled after a layout
                    // that changes the visible range, so results that fit on screen request
                    // LOAD_MORE without any scroll.
                    if (!recyclerView.canScrollVertically(1)) viewModel.doSearch(SearchType.LOAD_MORE, false)
                }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(keywordView)
            addView(historyView)
            addView(headerView)
            addView(emptyView)
            addView(recommendView)
            // A height of 0 with weight 1 gives the list whatever space the views above leave.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.searchResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // A result with flag false replaces the products; one with flag true is appended to
            // them.
            if (!result.flag) productAdapter.products.clear()
            productAdapter.addProducts(result.items)
            productAdapter.notifyDataSetChanged()
            // The count comes from result.type.totalCount, not from the items in this page.
            countView.text = getString(R.string.search_result_count, result.type.totalCount)
        }
        // A search that finds nothing shows the products recommended for its keyword instead.
        viewModel.emptyState.observe(viewLifecycleOwner) {
            // Only the value 1 shows the empty text; the 0 set by search hides it.
            emptyView.visibility = if (it == 1) View.VISIBLE else View.GONE
            // Hidden on each change of emptyState, including the reset to 0 in search.
            recommendView.visibility = View.GONE
            if (it == 1) viewModel.fetchKeywordRecommendations()
        }
        viewModel.cacheLazy.observe(viewLifecycleOwner) { result ->
            TelreMexProductAdapter.showRecommend(recommendView, getString(R.string.search_recommend), result.products)
        }
        // The keywords searched before, newest first.
        viewModel.searchHistoryView.observe(viewLifecycleOwner) { history ->
            historyView.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
            // Each keyword goes on its own line under the heading: a history of shoes and bag
            // gives the heading, then shoes, then bag.
            historyView.text = history.joinToString("\n", prefix = getString(R.string.search_history) + "\n")
        }
        // Runs only on first creation; after recreation the retained ViewModel's LiveData deliver
        // their last values to the new observers, so no new search starts.
        if (savedInstanceState == null) search("")
    }

    /** A new search for [keyword]; the empty state shows again only if it finds nothing. */
    fun search(keyword: String) {
        // Reset first so the empty text and recommendations hide before the new search runs.
        viewModel.emptyState.value = 0
        viewModel.getKeyword().value = keyword
        viewModel.doSearch(SearchType.NORMAL, false)
    }
}
