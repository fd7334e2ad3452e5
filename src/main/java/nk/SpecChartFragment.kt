/*
 * Shows a spec chart held in a fragment-scoped view model. Whoever has the chart calls
 * loadSpecChart, and the table, built in code, is rebuilt on every change while the view lives.
 * Nothing is drawn until a chart is loaded.
 */
package nk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.product.data.SpecChartData

/** A product's spec chart (sizes and the like) as a table, its title first. */
class SpecChartFragment : Fragment() {
    /**
     * Scoped to the fragment through ViewModelProvider, so a loaded chart survives configuration
     * changes and is drawn again on the new view.
     */
    class SpecChartViewModel : ViewModel() {
        val chart = MutableLiveData<SpecChartData>()

        fun loadSpecChart(data: SpecChartData) {
            // Setting value has to happen on the main thread.
            chart.value = data
        }
    }

    val viewModel: SpecChartViewModel by lazy { ViewModelProvider(this)[SpecChartViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val table = TableLayout(requireContext())
        // Each new chart clears the table first, so no rows from an earlier chart remain.
        viewModel.chart.observe(viewLifecycleOwner) { data ->
            table.removeAllViews()
            table.addView(TextView(requireContext()).apply { text = data.title })
            data.rows.forEach { row ->
                table.addView(TableRow(requireContext()).apply {
                    // Each cell gets its own TextView, so rows may have different numbers of
                    // columns.
                    row.forEach { cell -> addView(TextView(context).apply { text = cell }) }
                })
            }
        }
        return table
    }
}
