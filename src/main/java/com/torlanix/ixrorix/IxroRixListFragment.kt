package com.torlanix.ixrorix

import android.os.Bundle
import link.FragmentMarker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import api.coroutines.GraphQLApiClient
import app.cms.ViewClickListener
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.graphql.api.ixrorix.Android_getIxroRixAndFilterQuery
import com.torlanix.graphql.api.type.WorkFilterInput
import com.torlanix.staffboarddetail.IxroRixDetailFragment
import h0.OptionalInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The shop's staff-board works (route IxroRixListFragment, the "BoardList" page): their titles,
 * narrowed to the tags picked in the filter sheet and ordered as picked in the sort sheet (the
 * shop's order, or by title). The back button closes an open sheet before it leaves the page, and
 * so does a back press on the main screen (a FragmentMarker, which its back-press policy asks
 * first).
 */
class IxroRixListFragment : RetrofitActionBarFragment(), FragmentMarker {
    private lateinit var filterSheet: IxroRixOptionSheet
    private lateinit var sortSheet: IxroRixOptionSheet
    private lateinit var filterOptions: LinearLayout
    private lateinit var worksView: LinearLayout
    private var works: List<Android_getIxroRixAndFilterQuery.Work> = emptyList()
    private val selectedTags = linkedSetOf<String>()
    private var byTitle = false

    /** The message of the last load that failed; null once a load succeeds. */
    private var loadError: String? = null

    fun getFilterSheet(): IxroRixOptionSheet = filterSheet

    fun getSortSheet(): IxroRixOptionSheet = sortSheet

    fun getBackHandler(): IxroRixBackHandler = IxroRixBackHandler { requireActivity().onBackPressedDispatcher.onBackPressed() }

    /** An open sheet closes, as with the page's back button; with none open the press is the host's. */
    override fun handleBackPress(): Boolean = when {
        filterSheet.isShowing -> true.also { filterSheet.dismiss { setContent() } }
        sortSheet.isShowing -> true.also { sortSheet.dismiss { showErrorAlertDialog() } }
        else -> false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.ixrorix_list_fragment, container, false)
        filterSheet = IxroRixOptionSheet(root.findViewById(R.id.ixrorix_filter_sheet)!!)
        sortSheet = IxroRixOptionSheet(root.findViewById(R.id.ixrorix_sort_sheet)!!)
        filterOptions = root.findViewById(R.id.ixrorix_filter_options)!!
        worksView = root.findViewById(R.id.ixrorix_works)!!
        root.findViewById<View>(R.id.ixrorix_back)!!.setOnClickListener(ViewClickListener(this, 2))
        root.findViewById<View>(R.id.ixrorix_filter)!!.setOnClickListener { filterSheet.show() }
        root.findViewById<View>(R.id.ixrorix_sort)!!.setOnClickListener { sortSheet.show() }
        root.findViewById<RadioGroup>(R.id.ixrorix_sort_sheet)!!.setOnCheckedChangeListener { _, checked ->
            byTitle = checked == R.id.ixrorix_sort_title
            showWorks()
        }
        setContent()
        return root
    }

    /** Loads the works with the picked tags and shows them, with the shop's tags as filter options. */
    fun setContent() {
        val filters = selectedTags.takeIf { it.isNotEmpty() }?.let { listOf<WorkFilterInput?>(WorkFilterInput("tag", it.toList())) }
        val query = Android_getIxroRixAndFilterQuery(
            AppConfigHelper.getShopId(),
            workFilters = filters?.let { OptionalInput.of(it) } ?: OptionalInput.absent(),
        )
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching { withContext(Dispatchers.IO) { GraphQLApiClient.bffClient.execute(query) } }
            // A view gone meanwhile (its scope cancelled) is told nothing.
            ensureActive()
            val data = result.getOrNull()?.data?.ixroRix
            loadError = if (data == null) result.exceptionOrNull()?.message ?: result.getOrNull()?.errors?.firstOrNull()?.message.orEmpty() else null
            if (data == null) return@launch showErrorAlertDialog()
            works = data.data.orEmpty().filterNotNull().flatMap { it.works.orEmpty().filterNotNull() }
            showFilters(data.filters.orEmpty().filterNotNull().filter { it.key == "tag" }.map { it.name })
            showWorks()
        }
    }

    /** Tells of the last failed load, if the last load failed. */
    fun showErrorAlertDialog() {
        val message = loadError ?: return
        AlertDialog.Builder(requireContext()).setMessage(getString(R.string.ixrorix_load_failed, message)).setPositiveButton(android.R.string.ok, null).show()
    }

    private fun showFilters(tags: List<String>) {
        filterOptions.removeAllViews()
        tags.forEach { tag ->
            filterOptions.addView(CheckBox(requireContext()).apply {
                text = tag
                isChecked = tag in selectedTags
                setOnCheckedChangeListener { _, on ->
                    if (on) selectedTags += tag else selectedTags -= tag
                    setContent()
                }
            })
        }
    }

    private fun showWorks() {
        worksView.removeAllViews()
        (if (byTitle) works.sortedBy { it.title } else works).forEach { work ->
            worksView.addView(TextView(requireContext()).apply {
                text = work.title
                setPadding(0, 16, 0, 16)
                setOnClickListener { IxroRixDetailFragment.open(context, work.workId) }
            })
        }
    }
}
