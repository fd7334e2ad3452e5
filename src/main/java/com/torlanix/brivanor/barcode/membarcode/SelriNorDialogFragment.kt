/*
 * Shows the member barcode page, either as a dialog or embedded in an activity. When it is
 * embedded (showsDialog false), closing it also finishes that activity. The card name and code
 * follow MemberHelper.vipCardChanged. The view model's loading state and done event go to
 * LoadingVisibilityLambda and BarCodeImageLambda, and both of those are given this fragment. Once
 * everything is wired, updateSelriNor starts on the IO dispatcher inside the view lifecycle's
 * scope, so it is cancelled when the view is destroyed.
 */
package com.torlanix.brivanor.barcode.membarcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.selrinor.BarCodeImageLambda
import app.selrinor.LoadingVisibilityLambda
import app.selrinor.SelriNorRepository
import app.selrinor.SelriNorViewModel
import app.selrinor.SelriNorViewModelFactory
import app.selrinor.updateSelriNor
import com.torlanix.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import memberhelper.MemberHelper

/**
 * The member barcode (route SelriNorFragment): the member card's name and code, and its barcode,
 * refreshed from the shop each time the page opens.
 */
class SelriNorDialogFragment : DialogFragment() {
    /** Told when the page is confirmed or closed. */
    interface Listener {
        fun onConfirm()
        fun onDismiss()
    }

    /**
     * Told after the page is dismissed; null means nobody is told.
     */
    var listener: Listener? = null
    /**
     * These views are public so that the lambdas given this fragment can reach them. They are set
     * in onViewCreated before any observer is registered.
     */
    lateinit var progressBar: ProgressBar
    lateinit var barCodeImage: ImageView

    /**
     * Built lazily on first access, which happens in onViewCreated, so requireContext() already
     * has a context.
     */
    private val viewModel: SelriNorViewModel by viewModels {
        SelriNorViewModelFactory(SelriNorRepository(MemberHelper(requireContext())))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.selrinor_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressBar = view.findViewById(R.id.selrinor_progress)!!
        barCodeImage = view.findViewById(R.id.selrinor_barcode_image)!!
        val name = view.findViewById<TextView>(R.id.selrinor_card_name)!!
        val code = view.findViewById<TextView>(R.id.selrinor_card_code)!!
        // Bound to the view lifecycle, so a recreated view does not pile up observers. A null card
        // shows the no-card text and an empty code.
        MemberHelper.vipCardChanged.observe(viewLifecycleOwner) { card ->
            name.text = card?.cardName ?: getString(R.string.selrinor_no_card)
            code.text = card?.cardCode.orEmpty()
        }
        val loading = LoadingVisibilityLambda(this)
        viewModel._loadingState.observe(viewLifecycleOwner, Observer { loading(it) })
        val done = BarCodeImageLambda(this)
        viewModel._doneEvent.observe(viewLifecycleOwner, Observer { done(it) })
        view.findViewById<View>(R.id.selrinor_close)!!.setOnClickListener {
            // Allows dismissal even after state is saved, so a tap made while the activity is
            // stopping is not lost.
            dismissAllowingStateLoss()
            if (!showsDialog) activity?.finish()
            listener?.onDismiss()
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.updateSelriNor(this, true)
        }
    }
}
