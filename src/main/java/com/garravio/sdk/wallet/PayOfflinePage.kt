package com.garravio.sdk.wallet

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.wallet.ui.IgnoreResultAction2
import app.wallet.ui.NavMode
import app.wallet.ui.PayOfflineScreen
import app.wallet.ui.PaymentInfo2
import app.wallet.ui.PinViewModel
import app.wallet.ui.WalletUi
import kotlinx.coroutines.launch

/** The pay-offline page: the pay code of the card picked, its carrier row and coupon entry. */
@Composable
internal fun PayOfflineContent(viewModel: PayOfflineViewModel, theme: ThemeData?) {
    val color = theme?.color ?: WalletColor()
    PayOfflineScreen(
        viewModel.paymentResult.observeAsState().value
            ?: PaymentInfo2(Color.parseColor(color.primaryColor), Color.parseColor(color.minorColor), Color.parseColor(color.highlightColor)),
        viewModel.stateView.observeAsState().value,
        "",
        onCarrierClick = RefreshPayCodeRef(viewModel),
        onCardSelected = IgnoreResultAction2,
        onTypeSelected = viewModel::onPayTypeSelected,
    )
}

/**
 * What the pay-offline page tells and where it goes: errors as dialogs, a payment's end as its
 * result dialog (then the cards again, with their new balance, and a new code), the passcode again
 * when a new code needs a new grant.
 */
internal fun Fragment.observePayOffline(viewModel: PayOfflineViewModel, pinViewModel: PinViewModel, loading: (Boolean) -> Unit) {
    val reload = {
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch { GetPaymentMethodsCoroutine(viewModel, (viewModel.stateView.value ?: viewModel.initialState).payType) }
        Unit
    }
    viewModel.isLoading.observe(viewLifecycleOwner) { loading(it == true) }
    viewModel.promptSelection.observe(viewLifecycleOwner) { prompt ->
        if (prompt != true) return@observe
        viewModel.promptSelection.value = false
        pinViewModel.pin.value = ""
        pinViewModel.uiState.value = PinViewModel.UiState.Ready
    }
    viewModel.systemError.observe(viewLifecycleOwner) { error ->
        error ?: return@observe
        viewModel.clearSelections()
        val activity = requireActivity()
        when (error) {
            ErrorType.EmptyCreditCard -> WalletUi.showErrorDialog(
                activity, getString(R.string.dialog_no_credit_card_title), getString(R.string.dialog_no_credit_card_desc),
                getString(R.string.pay_offline_add_credit_card), onClick = { viewModel.showAddCreditCard.value = true },
            )
            ErrorType.CodeExpired -> WalletUi.showErrorDialog(
                activity, getString(R.string.pay_offline_code_expired_title), getString(R.string.pay_offline_code_expired_desc),
                onClick = { RefreshPayCodeRef(viewModel)() },
            )
            ErrorType.QRCodeError -> WalletUi.showErrorDialog(
                activity, getString(R.string.dialog_qr_code_error_title), getString(R.string.dialog_qr_code_error_desc),
            )
            ErrorType.MethodError -> WalletUi.showErrorDialog(activity, message = getString(R.string.dialog_desc_method_error))
            ErrorType.SystemFatalError -> WalletUi.showErrorDialog(activity, message = getString(R.string.error_dialog_system_description))
        }
    }
    viewModel.transactionStatus.observe(viewLifecycleOwner) { result ->
        result ?: return@observe
        viewModel.clearSelections()
        when (result) {
            is PayResult2.SuccessResult -> PaySuccessDialogFragment().also {
                it.payType = result.payType
                it.payTypeData = result.payTypeData
                it.pendingAmount = result.pendingAmount
                it.amount = result.amount
                it.finishTime = result.finishTime
                it.listener = reload
            }.show(parentFragmentManager, "pay.offline.success")
            is PayResult2.Web3DVerifyResult ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.paymentUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            is PayResult2.FailResult -> PayFailDialogFragment().also { it.cancelAction = reload }
                .show(parentFragmentManager, "pay.offline.fail")
        }
    }
    viewModel.showAddCreditCard.observe(viewLifecycleOwner) { show ->
        if (show != true) return@observe
        viewModel.showAddCreditCard.value = false
        WalletUi.openFragmentWithDefaults(requireActivity(), AddCardDestination(), mode = NavMode.AddStack)
    }
    // A stored-value card's entry opens its page (the passcode first).
    viewModel.selectedStoredCard.observe(viewLifecycleOwner) { uuid ->
        uuid ?: return@observe
        viewModel.selectedStoredCard.value = null
        WalletUi.openFragmentWithDefaults(
            requireActivity(), PaymentMethodFragment(),
            bundleOf(
                "passcode.destination" to "StoredValue",
                "passcode.destination.bundle" to bundleOf("stored.value.stored.value.method.uuid" to uuid),
            ),
            NavMode.AddStack,
        )
    }
}
