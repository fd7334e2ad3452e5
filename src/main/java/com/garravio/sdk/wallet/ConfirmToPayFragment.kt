/*
 * Runs the confirm-to-pay page. A fragment-scoped WalletViewModel2 holds the grant token, payment
 * methods and flags as LiveData, the Compose screen draws them, and onViewCreated reacts to
 * one-shot events. The trade is loaded by id only when no grant token is held yet. Picking a
 * method rewrites the selection and may load a card's instalments. A stored value first opens a
 * passcode refresh page, whose fragment result carries the grant for confirm. A payment status
 * ends in finishing the activity or an error dialog, and a dialog request shows the success or
 * fail dialog.
 */
package com.garravio.sdk.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.login.showSafely
import app.wallet.ui.ActionCallbackAdapter
import app.wallet.ui.NavMode
import app.wallet.ui.OpenUrlAction
import app.wallet.ui.RunAndReturnUnitWrapper
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.PaymentMethod
import app.wallet.ui.ViewModelLaunchOnTrue
import app.wallet.ui.WalletOption
import app.wallet.ui.WalletUi
import kotlinx.coroutines.launch

/**
 * Confirm to pay: the trade the wallet was opened for (its amount and until when it can be paid),
 * the user's cards and stored values to pay it with, a card's instalments, and the pay button.
 */
class ConfirmToPayFragment : Fragment() {
    internal val activityViewModel: WalletActivityViewModel by activityViewModels()

    /**
     * Built from the activity's repository, token and user account; the !! throws if there is no
     * account when this is first accessed.
     */
    val viewModel: WalletViewModel2 by viewModels {
        viewModelFactory {
            initializer {
                WalletViewModel2(
                    activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(),
                    activityViewModel.currentUserAccount()!!,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Missing theme colours fall back to a black primary colour and a white minor
                // colour.
                val color = activityViewModel.theme.observeAsState().value?.color
                ConfirmToPayScreen(
                    ThemeColors(
                        Color.parseColor(color?.primaryColor ?: "#000000"), Color.parseColor(color?.minorColor ?: "#ffffff"),
                        Color.BLACK,
                    ),
                    viewModel.grantToken.observeAsState().value,
                    viewModel.methods.observeAsState().value,
                    viewModel.canProceed.observeAsState(false).value,
                    ::select,
                    SelectInstalmentReference(viewModel),
                    AddCardAction(this@ConfirmToPayFragment),
                    StoredValueReference(this@ConfirmToPayFragment),
                    ConfirmFunctionReference(viewModel),
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model outlives the view, so returning to this page with a grant token already
        // loaded does not reload the trade.
        if (viewModel.grantToken.value == null) {
            viewModel.viewModelScope.launch { ConfirmToPayInitCoroutine(viewModel, activityViewModel.tradeInfo.id).run() }
        }
        // Back on the page (from adding a card, say) while the trade can still be paid: its ways to pay again.
        viewModel.isGrantValid.observe(viewLifecycleOwner, ViewModelLaunchOnTrue(this)::invoke)
        viewModel.paymentStatus.observe(viewLifecycleOwner) { status ->
            status ?: return@observe
            // The event is cleared before it is handled, so a re-attached observer, which gets the
            // latest value again, does not repeat it.
            viewModel.paymentStatus.value = null
            // Only PendingStatusSuccess finishes the activity with a result; every other status
            // shows the system error dialog.
            if (status == WalletState.PendingStatusSuccess) {
                WalletUi.finishWithResult(requireActivity())
            } else {
                WalletUi.showErrorDialog(requireActivity(), message = getString(R.string.error_dialog_system_description)) {
                    PayResultErrorHandler(this)()
                }
            }
        }
        // A stored value pays after the passcode, with its grant.
        viewModel.needsGrant.observe(viewLifecycleOwner) { needed ->
            if (needed != true) return@observe
            // Set back to false so the same request does not open the refresh page twice.
            viewModel.needsGrant.value = false
            // AddStack keeps this page under the refresh page; the grant comes back through the
            // stored.value.refresh listener below.
            WalletUi.openFragmentWithDefaults(requireActivity(), RefreshFragment(), bundleOf("passcode.destination" to "StoredValueRefresh"), NavMode.AddStack)
        }
        // A result without a grant string is dropped and nothing is confirmed.
        parentFragmentManager.setFragmentResultListener("stored.value.refresh", viewLifecycleOwner) { _, result ->
            viewModel.grant = result.getString("grant") ?: return@setFragmentResultListener
            viewModel.confirm()
        }
        viewModel.dialogRequest.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // The request is cleared first so that a recreated view does not show the same dialog
            // again.
            viewModel.dialogRequest.value = null
            if (result is PayResult2.SuccessResult) {
                PaySuccessDialogFragment().also {
                    it.payType = result.payType
                    it.payTypeData = result.payTypeData
                    it.pendingAmount = result.pendingAmount
                    it.amount = result.amount
                    it.finishTime = result.finishTime
                    // The success dialog's listener opens the redirect with a Success result
                    // carrying the paid amounts, pay type and finish time, plus the view model's
                    // redirect URL.
                    it.listener = RunAndReturnUnitWrapper(OpenUrlAction(this, true, PayResult.Success(
                        result.pendingAmount, result.amount, result.payType, result.payTypeData, result.finishTime, viewModel.redirectUrl,
                    )))
                }.showSafely(parentFragmentManager, "confirm.to.pay.success")
            } else {
                // Every non-success request shows the fail dialog, whose cancel opens the redirect
                // with a Fail result.
                PayFailDialogFragment().also { it.cancelAction = ActionCallbackAdapter(OpenUrlAction(this, false, PayResult.Fail(viewModel.redirectUrl))) }
                    .showSafely(parentFragmentManager, "confirm.to.pay.fail")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the add-card and passcode refresh pages.
        ActivityRefreshHandler(this)(requireActivity())
    }

    /** Picks [method] to pay with; a card's instalments load when it is picked. */
    private fun select(method: PaymentMethod) {
        // With no methods loaded yet, there is nothing to select.
        val current = viewModel.methods.value ?: return
        // Only card and wallet-option entries carry a selection flag; other entries are kept as
        // they are. Example: with cards A and B, an option W, and method B, only B ends up
        // selected.
        val methods = current.methods.map {
            when (it) {
                is CreditCardTransaction -> it.copy(isSelected = it == method)
                is WalletOption -> it.copy(isSelected = it == method)
                else -> it
            }
        }
        viewModel.methods.value = current.withMethods(methods)
        // Instalments matter only when the picked method is a card.
        val card = methods.firstOrNull { it.isSelected } as? CreditCardTransaction ?: return
        // A grant token must be loaded, and its seconds go to the loader as a string.
        val trade = viewModel.grantToken.value?.seconds ?: return
        // A card whose instalments are already present is not loaded again.
        if (card.instalments == null) {
            viewModel.viewModelScope.launch {
                CreditCardInstalmentsLoader(viewModel, card, trade.toString(), methods, current.hasValidCreditCard).load()
            }
        }
    }
}
