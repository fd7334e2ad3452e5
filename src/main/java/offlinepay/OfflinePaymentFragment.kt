/*
 * Builds the declaration page in code as a list with a spinner on top and ties the view model's
 * loading and list LiveData to them for the view's lifetime. It starts one fetch when the page is
 * first created. The view model is made by a factory with a new declaration repository, so the
 * view model and its data outlive configuration changes.
 */
package offlinepay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.views.ProgressBarView
import kotlinx.coroutines.launch

/**
 * The shop's offline payment declaration (route OfflinePaymentFragment): how to pay an order
 * offline, one row a step (text or image), with a spinner while it loads.
 */
class OfflinePaymentFragment : Fragment() {
    val viewModel: OfflinePaymentViewModel by lazy {
        ViewModelProvider(this, OfflinePaymentViewModelFactory(OfflinePaymentDeclarationRepo()))[OfflinePaymentViewModel::class.java]
    }
    /**
     * One adapter serves the whole fragment instance and is handed to each new RecyclerView when
     * the view is rebuilt.
     */
    val adapter = PaymentItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val progressBar = ProgressBarView(context)
        // Both observers use viewLifecycleOwner, so they end with the view and are not added twice
        // when the view is recreated.
        viewModel.loadingStateLiveData.observe(viewLifecycleOwner, ProgressVisibilityFunction(progressBar))
        viewModel.paymentInfoListLiveData.observe(viewLifecycleOwner, ListDataUpdater(adapter))
        return FrameLayout(context).apply {
            addView(RecyclerView(context).also { it.layoutManager = LinearLayoutManager(context); it.adapter = adapter })
            // The spinner is added last so it draws above the list.
            addView(progressBar)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored page skips this step; only a fresh page turns on the spinner and loads.
        if (savedInstanceState == null) {
            // The spinner is switched on before the launch, so it shows right away.
            viewModel.loadingState.value = true
            // The fetch runs in the view's scope and is cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { FetchPaymentDataCoroutine(viewModel, true).fetch() }
        }
    }
}
