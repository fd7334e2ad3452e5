package com.garravio.sdk.wallet

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.wallet.ui.CardAddClickHandler
import app.wallet.ui.CardEvent
import app.wallet.ui.OfflineRefreshCallback
import app.wallet.ui.OfflineRefreshNavigation
import app.wallet.ui.PayOfflineGetUserCoroutine
import app.wallet.ui.VerificationCodeHandler
import common.WalletRedirect
import app.wallet.ui.NavMode
import app.wallet.ui.PayOfflineScreen
import app.wallet.ui.PaymentInfo2
import app.wallet.ui.WalletUi
import kotlinx.coroutines.launch

/** The pay-offline page: the pay code of the card picked, the user's carrier and the coupon entry. */
@Composable
internal fun PayOfflineContent(fragment: PaymentMethodFragment, viewModel: PayOfflineViewModel, theme: ThemeData?) {
    val color = theme?.color ?: WalletColor()
    val redirect = FinishRedirectFunction(fragment)
    PayOfflineScreen(
        viewModel.paymentResult.observeAsState().value
            ?: PaymentInfo2(Color.parseColor(color.primaryColor), Color.parseColor(color.minorColor), Color.parseColor(color.highlightColor)),
        viewModel.stateView.observeAsState().value,
        viewModel.errorMessage.observeAsState("").value,
        onCarrierClick = RefreshPayCodeRef(viewModel),
        onCardSelected = { redirect(if (it == CardEvent.CarrierClick) WalletRedirect.ECarrier else WalletRedirect.Coupon) },
        onTypeSelected = viewModel::onPayTypeSelected,
    )
}

/**
 * What the pay-offline page tells and where it goes: errors as dialogs, a payment's end as its
 * result dialog (PaymentResultHandler), the passcode again (a refresh page) when a new code needs a
 * new grant, the add-card page, the bank's page and then how its code ended.
 */
internal fun PaymentMethodFragment.observePayOffline(viewModel: PayOfflineViewModel) {
    viewModel.viewModelScope.launch { PayOfflineGetUserCoroutine(viewModel)() }
    viewModel.promptSelection.observe(viewLifecycleOwner, OfflineRefreshCallback(this)::invoke)
    parentFragmentManager.setFragmentResultListener("pay.offline.refresh", viewLifecycleOwner) { _, result ->
        viewModel.paymentReference = result.getString("grant") ?: return@setFragmentResultListener
        viewModel.submitPayment()
    }
    requireActivity().supportFragmentManager.setFragmentResultListener("add.credit.card", viewLifecycleOwner) { _, _ ->
        VerificationCodeHandler(this)(viewModel.stateView.value?.code)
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
                onClick = OfflineRefreshNavigation(this),
            )
            ErrorType.QRCodeError -> WalletUi.showErrorDialog(
                activity, getString(R.string.dialog_qr_code_error_title), getString(R.string.dialog_qr_code_error_desc),
            )
            ErrorType.MethodError -> WalletUi.showErrorDialog(activity, message = getString(R.string.dialog_desc_method_error))
            ErrorType.SystemFatalError -> WalletUi.showErrorDialog(activity, message = getString(R.string.error_dialog_system_description))
        }
    }
    viewModel.transactionStatus.observe(viewLifecycleOwner, PaymentResultHandler(this)::invoke)
    viewModel.showAddCreditCard.observe(viewLifecycleOwner, CardAddClickHandler(this)::invoke)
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
