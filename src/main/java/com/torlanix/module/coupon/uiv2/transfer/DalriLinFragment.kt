/*
 * Shows a dialog that gives a coupon to another member. The coupon id travels in the arguments
 * bundle set by newInstance and is used to build the view model. Once the view exists,
 * onViewCreated wires the submit button to the view model's input check. It also connects each
 * LiveData (countries, ticket, loading, input state) to its handler through
 * CallbackObserverAdapter. The data is loaded only on first creation, and finishAction runs
 * whenever the dialog is dismissed.
 */
package com.torlanix.module.coupon.uiv2.transfer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torlanix.R
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import dalrilin.CallbackObserverAdapter
import dalrilin.CountryListHandler
import dalrilin.TicketSetupHandler
import dalrilin.TransferStateHandler
import dalrilin.VisibilityToggleHandler
import phoneinput.PhoneInputView

/** The page that gives a coupon to another member by phone number. */
class DalriLinFragment : DialogFragment() {
    /**
     * requireArguments throws if the fragment was not made through newInstance or otherwise given
     * arguments.
     */
    val viewModel: DalriLinViewModel by lazy {
        ViewModelProvider(this, DalriLinViewModel.Factory(requireArguments().getLong(ARG_COUPON_ID)))[DalriLinViewModel::class.java]
    }

    /** What the submit button reaches: the view model's input check. */
    val viewBinding: DalriLinViewModel get() = viewModel

    /**
     * Set in onViewCreated; reading it, or inputView, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneInputView: PhoneInputView
    val inputView: PhoneInputView get() = phoneInputView

    /** Run once the page is dismissed (closing the screen after a transfer). */
    var finishAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coupon_transfer_fragment, container, false)

    /**
     * Each handler is cast to a function of Any? and each adapter to Observer<Any?>, because every
     * LiveData here has a different type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! fails fast if the layout lacks this view.
        phoneInputView = view.findViewById(R.id.coupon_transfer_phone_input)!!
        // submit only checks the input; its outcome comes back through phoneInputState.
        view.findViewById<View>(R.id.coupon_transfer_submit)!!.setOnClickListener { viewBinding.submit(inputView.currentInput) }
        view.findViewById<View>(R.id.coupon_transfer_close)!!.setOnClickListener { dismiss() }
        // Observers tied to the view's lifecycle are removed when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        val owner = viewLifecycleOwner
        viewModel.countryItems.observe(owner, CallbackObserverAdapter(CountryListHandler(this) as (Any?) -> Unit) as Observer<Any?>)
        viewModel.ticket.observe(owner, CallbackObserverAdapter(TicketSetupHandler(view.findViewById<CouponTicketView>(R.id.coupon_transfer_ticket)!!) as (Any?) -> Unit) as Observer<Any?>)
        viewModel.isLoading.observe(owner, CallbackObserverAdapter(VisibilityToggleHandler(view.findViewById<View>(R.id.coupon_transfer_progress)!!) as (Any?) -> Unit) as Observer<Any?>)
        viewModel.phoneInputState.observe(owner, CallbackObserverAdapter(TransferStateHandler(this) as (Any?) -> Unit) as Observer<Any?>)
        // After recreation the retained view model keeps its data, and each LiveData hands its
        // last value to the new observers.
        if (savedInstanceState == null) viewModel.load()
    }

    /**
     * Runs before the base dismissal, whether the dialog was closed by its button or after a
     * transfer.
     */
    override fun onDismiss(dialog: DialogInterface) {
        finishAction?.invoke()
        super.onDismiss(dialog)
    }

    companion object {
        const val ARG_COUPON_ID = "couponId"

        @JvmStatic
        fun newInstance(couponId: Long) = DalriLinFragment().apply { arguments = bundleOf(ARG_COUPON_ID to couponId) }
    }
}
