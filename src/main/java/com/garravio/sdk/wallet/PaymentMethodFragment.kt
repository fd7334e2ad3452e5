/*
 * Runs one passcode pad. Once the PinViewModel accepts the passcode, it acts on the
 * "passcode.destination" argument: it shows the stored-value or pay-offline screen, deletes a
 * card, or hands a grant back to the fragment underneath as a fragment result. Three view models
 * are scoped to this fragment (PIN, stored value, pay offline), and each takes its repository,
 * token and account from the activity-scoped WalletActivityViewModel. onCreateView picks the
 * layout and reads biometric state. PageContent switches on the unlock state and the destination.
 * onViewCreated attaches the observers that carry each destination's dialogs and navigation.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.Composable
import android.widget.ProgressBar
import com.garravio.sdk.wallet.view.SimpleToolBar
import app.wallet.ui.WalletColorApplier
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.wallet.ui.DeletePaymentMethodCall
import app.wallet.ui.EnterSuccessData
import androidx.compose.runtime.livedata.observeAsState
import android.graphics.Color
import app.wallet.ui.CardSwitchSheetState
import app.wallet.ui.CardSwitchBottomSheetScreen
import app.wallet.ui.CardSwitchDialogData
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.wallet.ui.StoredValueScreen
import app.wallet.ui.WalletUi
import app.wallet.ui.NavMode
import app.wallet.ui.PasscodeEntryState
import app.wallet.ui.PinViewModel
import app.wallet.ui.BiometricCryptoManager
import app.wallet.ui.PasscodeSubmitHandler
import app.wallet.ui.AddCardOnResult
import app.wallet.ui.ApplySettings
import app.wallet.ui.BackNavigator
import app.wallet.ui.SelectCreditCardAction2
import app.wallet.ui.StoredValueLaunchHandler
import app.wallet.ui.StoredValueRefreshAction
import app.wallet.ui.WalletErrorDialogHandler
import app.wallet.ui.showPasscodeFailure
import history.PaymentUrlHistoryRepo

/**
 * Asks for the passcode before the payment method page named by "passcode.destination"
 * (PayOffline: the cards to pay with in store; StoredValue: the stored-value cards;
 * DeleteCreditCard: deletes the card the destination bundle names, then goes back;
 * StoredValueRefresh: hands the new grant back to the stored-value page under it).
 */
class PaymentMethodFragment : Fragment() {
    /**
     * Activity-scoped, so the loading flag, theme, settings and biometric flag written here are
     * seen by the other wallet pages.
     */
    internal val activityViewModel: WalletActivityViewModel by activityViewModels()

    /**
     * Built on first use, which happens only on paths taken for the StoredValue destination.
     * currentUserAccount() must be non-null then or the !! throws.
     */
    internal val storedValueViewModel: StoredValueViewModel by viewModels {
        viewModelFactory {
            initializer {
                StoredValueViewModel(
                    activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(),
                    activityViewModel.currentUserAccount()!!,
                )
            }
        }
    }

    /**
     * Kept as a Lazy so that payOfflineViewModel, viewModel and the companion accessors all share
     * one delegate and return one instance.
     */
    val viewModelLazy: Lazy<PayOfflineViewModel> = viewModels {
        viewModelFactory {
            initializer {
                PayOfflineViewModel(
                    activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), activityViewModel.currentUserAccount()!!,
                    activityViewModel.paymentUrlHistoryRepo ?: PaymentUrlHistoryRepo(requireContext()),
                )
            }
        }
    }
    /**
     * Delegates to viewModelLazy, so the pay-offline view model is created only on first access.
     */
    private val payOfflineViewModel: PayOfflineViewModel by viewModelLazy

    /** The pay-offline page's view model. */
    val viewModel: PayOfflineViewModel get() = payOfflineViewModel

    /**
     * Returns the same instance as viewModel.
     */
    fun viewModelOf(): PayOfflineViewModel = payOfflineViewModel

    /** What a forgotten passcode's verification goes back to: this page's destination. */
    val verifyConfig: VerifyConfig get() = VerifyConfig(arguments?.getString("passcode.destination"))

    /** A transaction's verification failed: told in the wallet's error dialog. */
    fun showTransactionError(message: String) = WalletUi.showErrorDialog(requireActivity(), message = message)

    /**
     * Both functions return the fragment's viewModel, the same pay-offline instance as
     * viewModelOf().
     */
    companion object {
        fun viewModelOf(fragment: PaymentMethodFragment): PayOfflineViewModel = fragment.viewModel

        fun payOfflineViewModelOf(fragment: PaymentMethodFragment): PayOfflineViewModel = fragment.viewModel
    }

    /**
     * Unlike the other two view models, the account is passed without !!, so it may be null here.
     */
    private val pinViewModel: PinViewModel by viewModels {
        viewModelFactory {
            initializer {
                PinViewModel(activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(), activityViewModel.currentUserAccount())
            }
        }
    }

    /** Whether the device can show the biometric prompt, for the pad's biometric entry. */
    private var biometricsAvailable = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The biometric manager is keyed by the wallet user's key alias, so each user has their
        // own kept passcode.
        val biometrics = BiometricCryptoManager.create(requireActivity(), WalletFragment.BiometricSwitch(activityViewModel).walletUser().keyAlias)
        // Written on each view creation; PageContent observes it to decide whether the pad offers
        // the biometric entry.
        activityViewModel.biometricEnabled.value = biometrics.hasEnrolledKey()
        // Set before setContent, so the first composition already reads the right value.
        biometricsAvailable = biometrics.isAvailable()
        // The pay-offline page has its tool bar and progress bar over the content, in the theme's colours.
        if (arguments?.getString("passcode.destination") == "PayOffline") {
            // Inflated without attaching it to the container, as onCreateView must return an
            // unattached view.
            val page = inflater.inflate(R.layout.wallet_pay_offline, container, false)
            // The !! requires the layout to contain this ComposeView; without it, this throws.
            page.findViewById<ComposeView>(R.id.pay_offline_compose)!!.setContent { PageContent() }
            return page
        }
        // Every destination other than PayOffline gets a bare ComposeView with no tool bar.
        return ComposeView(requireContext()).apply { setContent { PageContent() } }
    }

    @Composable
    private fun PageContent() {
        // Unlocked only while uiState is Done. Any other value, including null before the first
        // update, shows the pad.
        val unlocked = pinViewModel.uiState.observeAsState().value == PinViewModel.UiState.Done
        if (!unlocked) {
            // The pad's error colour is a fixed colour resource, not a theme colour. The biometric
            // entry shows only when the device supports it and a key is enrolled.
            PinPad(
                getString(R.string.passcode_enter_title), pinViewModel, requireContext().getColor(R.color.black_800),
                PasscodeEntryState(
                    hasForgetEntry = true, onForgetClick = NavigateToForgetFunction(this),
                    hasBiometricsEntry = biometricsAvailable && activityViewModel.biometricEnabled.observeAsState().value == true,
                    onBiometricsClick = ::unlockWithBiometrics,
                ),
            )
        } else if (arguments?.getString("passcode.destination") in setOf("DeleteCreditCard", "StoredValueRefresh", "PayOfflineRefresh")) {
            // Nothing to show: the page goes back.
        } else if (arguments?.getString("passcode.destination") == "StoredValue") {
            // Colours fall back to WalletColor() defaults until the theme arrives.
            val color = activityViewModel.theme.observeAsState().value?.color ?: WalletColor()
            StoredValueScreen(
                CardSwitchSheetState(
                    Color.parseColor(color.primaryColor), Color.parseColor(color.minorColor),
                    Color.parseColor(color.highlightColor),
                ),
                storedValueViewModel.state.observeAsState().value,
            )
        } else if (arguments?.getString("passcode.destination") == "PayOffline") {
            // Passes the theme value itself, which may be null before it loads.
            PayOfflineContent(this, payOfflineViewModel, activityViewModel.theme.observeAsState().value)
        } else {
            // Any other destination, including a missing argument, lists only the CreditCard and
            // StoredValue methods.
            PaymentMethodsContent(activityViewModel, getString(R.string.pay_offline_title), setOf("CreditCard", "StoredValue"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The grant of the accepted passcode opens the destination; a refusal is told and the pad
        // asks again.
        pinViewModel.uiState.observe(viewLifecycleOwner) { activityViewModel.isLoading.value = it == PinViewModel.UiState.Loading }
        // StoredValue's observers are attached only for that destination, so other destinations
        // never touch storedValueViewModel.
        if (arguments?.getString("passcode.destination") == "StoredValue") observeStoredValue()
        if (arguments?.getString("passcode.destination") == "PayOffline") {
            // Both views are required in wallet_pay_offline; the !! throws if either is missing.
            val toolbar = view.findViewById<SimpleToolBar>(R.id.pay_offline_toolbar)!!
            val progress = view.findViewById<ProgressBar>(R.id.pay_offline_progress)!!
            toolbar.setTitle(getString(R.string.pay_offline_title))
            toolbar.setLeftIcon(R.drawable.icon_common_close, requireContext().getColor(R.color.black_900)) {
                // Goes through the back dispatcher, so any registered back callbacks run before
                // the default back action.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            activityViewModel.theme.observe(viewLifecycleOwner, WalletColorApplier(this, view, toolbar, progress)::invoke)
            // The progress bar follows the pay-offline view model's loading flag, not the
            // activity's.
            payOfflineViewModel.isLoading.observe(viewLifecycleOwner, ProgressBarVisibility(progress)::invoke)
            observePayOffline(payOfflineViewModel)
        }
        // The passcode kept behind biometrics, unlocked by the prompt, is checked as if typed.
        childFragmentManager.setFragmentResultListener("biometrics.passcode", viewLifecycleOwner) { _, result ->
            PasscodeSubmitHandler(pinViewModel)(result.getString("passcode").orEmpty())
        }
        // The value is reset to null before it is handled, so a redelivered value after the view
        // is recreated is not acted on twice. Each destination check is separate; only the branch
        // for the current destination string runs, and an unknown destination does nothing here.
        pinViewModel.enterSuccess.observe(viewLifecycleOwner) { success ->
            success ?: return@observe
            pinViewModel.enterSuccess.value = null
            if (arguments?.getString("passcode.destination") == "DeleteCreditCard") deleteCreditCard(success)
            if (arguments?.getString("passcode.destination") == "StoredValue") openStoredValue(success.grant)
            val destination = arguments?.getString("passcode.destination")
            if (destination == "StoredValueRefresh" || destination == "PayOfflineRefresh") {
                // StoredValueRefresh maps to "stored.value.refresh" and PayOfflineRefresh to
                // "pay.offline.refresh". The grant id may be null in the bundle, and the
                // stored-value listener then ignores the result.
                val key = if (destination == "StoredValueRefresh") "stored.value.refresh" else "pay.offline.refresh"
                parentFragmentManager.setFragmentResult(key, bundleOf("grant" to success.grant?.verificationGrantId))
                // The result is set before popping, so the fragment underneath receives it once it
                // is started again.
                parentFragmentManager.popBackStack()
            }
            // PayOffline gets only the grant id, not the passcode.
            if (arguments?.getString("passcode.destination") == "PayOffline") openPayOffline(success.grant?.verificationGrantId)
        }
        // Consumed the same way as enterSuccess, so each refusal is reported once.
        pinViewModel.errorState.observe(viewLifecycleOwner) { type ->
            type ?: return@observe
            pinViewModel.errorState.value = null
            // The passcodeValidate setting is null while the activity's settings have not loaded.
            requireActivity().showPasscodeFailure(type, activityViewModel.settings.value?.passcodeValidate)
        }
    }

    /** The pad's biometric entry: the prompt (again, if it was asked before) for the kept passcode. */
    private fun unlockWithBiometrics() {
        (childFragmentManager.findFragmentByTag("wallet.biometrics.unlock") as? BiometricFragment)?.retry()
            ?: childFragmentManager.beginTransaction().add(BiometricFragment(), "wallet.biometrics.unlock").commit()
    }

    /** The pay-offline page with the passcode's grant: its first pay code. */
    private fun openPayOffline(grant: String?) {
        // The reference is stored first, then the payment is submitted.
        payOfflineViewModel.paymentReference = grant
        payOfflineViewModel.submitPayment()
    }

    /** The cards to pick from (credit cards to top up from, or stored-value cards), in a bottom sheet. */
    private fun showCardSwitch(data: CardSwitchDialogData) {
        // A fresh sheet is created for each non-null cardSwitch value.
        val dialog = BottomSheetDialog(requireContext())
        // Clearing cardSwitch on every dismissal, confirm included, stops the redelivered value
        // from reopening the sheet when the view is recreated.
        dialog.setOnDismissListener { storedValueViewModel.cardSwitch.value = null }
        // Colours are read once when the sheet opens; later theme changes do not recolour an open
        // sheet.
        val color = activityViewModel.theme.value?.color ?: WalletColor()
        dialog.setContentView(ComposeView(requireContext()).apply {
            setContent {
                CardSwitchBottomSheetScreen(
                    0.75f,
                    CardSwitchSheetState(Color.parseColor(color.primaryColor), Color.parseColor(color.minorColor), Color.parseColor(color.highlightColor)),
                    getString(R.string.card_switch_title), data.currentIndex, data.list,
                    onDismiss = dialog::dismiss,
                    onConfirm = { storedValueViewModel.selectSwitchedCard(it); dialog.dismiss() },
                )
            }
        })
        dialog.show()
    }

    /**
     * The stored-value page, on the card the arguments name (else the default one), with the
     * passcode's grant; the tab its recommendation names opens (online when paying online).
     */
    private fun openStoredValue(grant: Grant?) {
        // The grant id and the requested card id are set before loading, so the load that follows
        // sees them.
        val viewModel = storedValueViewModel
        viewModel.grant = grant?.verificationGrantId
        // This is null when the destination bundle or its key is missing.
        viewModel.requestedId = arguments?.getBundle("passcode.destination.bundle")?.getString("stored.value.stored.value.method.uuid")
        // With no stored-value settings loaded yet, it only loads and returns; otherwise it keeps
        // the settings and runs the recommendations job.
        val settings = activityViewModel.settings.value?.storedValuesSetting ?: return viewModel.load()
        viewModel.storedValuesSettings = settings
        // Runs in the view model's scope, so it is not cancelled when this fragment's view is
        // destroyed.
        viewModel.viewModelScope.launch {
            // The first argument is true only when the launch's screen mode is ConfirmToPay.
            RecommendationsFetchJob(activityViewModel.launchSettings.screenMode == ScreenMode.ConfirmToPay, viewModel).run()
        }
    }

    /** What the stored-value page tells and where it goes: dialogs, the add-card page, the passcode again for a new grant. */
    private fun observeStoredValue() {
        val viewModel = storedValueViewModel
        // Settings are applied each time the activity's settings change.
        activityViewModel.settings.observe(viewLifecycleOwner) { ApplySettings(this)(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { activityViewModel.isLoading.value = it }
        // Every error code gets the same system message; the dialog's button calls the
        // BackNavigator built just before it.
        viewModel.errorCode.observe(viewLifecycleOwner) { code ->
            code ?: return@observe
            viewModel.errorCode.value = null
            val back = BackNavigator(this)
            WalletUi.showErrorDialog(requireActivity(), message = getString(R.string.error_dialog_system_description)) { back() }
        }
        // Reset before handling, like errorCode, so each error result shows one dialog.
        viewModel.errorResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            viewModel.errorResult.value = null
            WalletErrorDialogHandler(this)(result)
        }
        // Null values are ignored; they come from the sheet's own dismissal.
        viewModel.cardSwitch.observe(viewLifecycleOwner) { data -> data?.let(::showCardSwitch) }
        viewModel.showAddCreditCard.observe(viewLifecycleOwner, AddCardOnResult(this)::invoke)
        viewModel.paymentUrl.observe(viewLifecycleOwner, StoredValueLaunchHandler(this)::invoke)
        listenForCardResult(SelectCreditCardAction2(this))
        // Reset to false before acting, so each true value starts exactly one refresh.
        viewModel.needsGrant.observe(viewLifecycleOwner) { needed ->
            if (needed != true) return@observe
            viewModel.needsGrant.value = false
            StoredValueRefreshAction(this)(requireActivity())
        }
        // The elvis returns before the assignment, so a missing grant keeps the current one and
        // confirm is not called.
        parentFragmentManager.setFragmentResultListener("stored.value.refresh", viewLifecycleOwner) { _, result ->
            viewModel.grant = result.getString("grant") ?: return@setFragmentResultListener
            viewModel.confirm()
        }
        // A payment's or top-up's end: its result dialog, then the cards again with their new balance.
        viewModel.transactionState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            // Reset first, so the same transaction's dialog is not shown again when the view is
            // recreated.
            viewModel.transactionState.value = null
            when (state) {
                is TransactionUiState.Success -> PaySuccessDialogFragment().also {
                    it.payType = state.payType
                    it.amount = state.amount
                    it.finishTime = state.date
                    it.listener = { viewModel.load() }
                }.show(parentFragmentManager, "stored.value.success")
                // Cancelling the failure dialog also reloads the stored values.
                TransactionUiState.Failed -> PayFailDialogFragment().also { it.cancelAction = { viewModel.load() } }
                    .show(parentFragmentManager, "stored.value.fail")
            }
        }
    }

    /** Deletes the credit card with the passcode and its grant; done or refused, back to the cards. */
    private fun deleteCreditCard(success: EnterSuccessData) {
        // Without the card uuid in the destination bundle, or without a signed-in account, nothing
        // happens and the page stays where it is.
        val id = arguments?.getBundle("passcode.destination.bundle")?.getString("credit.card.uuid") ?: return
        val user = activityViewModel.currentUserAccount() ?: return
        // Runs in the view's lifecycle scope, so destroying the view cancels the call.
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.isLoading.value = true
            // runCatching also catches CancellationException. Rethrowing it, after clearing
            // loading, keeps coroutine cancellation working.
            val response = runCatching {
                DeletePaymentMethodCall(
                    activityViewModel.repository, id, user.sessionToken, success.passcode, success.grant?.verificationGrantId.orEmpty(),
                )()
            }.onFailure {
                if (it is CancellationException) {
                    activityViewModel.isLoading.value = false
                    throw it
                }
            }.getOrNull()
            // Any other failure becomes a null response and is treated like a refusal.
            activityViewModel.isLoading.value = false
            if (response?.isSuccessful == true) {
                // On success, this page is popped from the fragment manager it was added to.
                parentFragmentManager.popBackStack()
            } else {
                WalletUi.showErrorDialog(requireActivity(), message = getString(R.string.error_dialog_system_description)) {
                    // On refusal, the dialog's button pops the activity's own fragment back stack
                    // instead.
                    it.supportFragmentManager.popBackStack()
                }
            }
        }
    }
}
