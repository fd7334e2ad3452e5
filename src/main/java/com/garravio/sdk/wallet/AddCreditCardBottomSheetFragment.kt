/*
 * Bottom sheet that lists the card types the user can add and routes the choice onward. It shares
 * the activity-scoped VerifyFragmentViewModel for token, user, theme, status bar and settings, and
 * builds its own WalletViewModel from that token and user. Observers turn the theme into uiState
 * colors and the settings into the items list, and the Compose content renders both. Item clicks
 * go through CardEntryReference to the sheet view model, whose message, loading and error values
 * then open AddCreditCardFragment, toggle the progress bar or show an error dialog.
 */
package com.garravio.sdk.wallet

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import statusbar.StatusBarStyler
import app.wallet.ui.AddCardEntry
import walletui.CardSwitchSheet
import app.wallet.ui.NavMode
import walletui.PaymentInfo
import walletui.WalletViewModel
import app.wallet.ui.WalletViewModelFactory2
import app.wallet.ui.openFragmentWithDefaults
import app.wallet.ui.showErrorDialog

internal class AddCreditCardBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so this sheet sees the same instance, with the same theme and
     * settings, as other fragments there.
     */
    private val addCardViewModel: VerifyFragmentViewModel by activityViewModels()
    /**
     * The factory runs only when this fragment has no WalletViewModel yet, so the token and user
     * are read once, on first access in onViewCreated.
     */
    private val sheetViewModel: WalletViewModel by viewModels {
        WalletViewModelFactory2(requireContext(), addCardViewModel.currentToken(), addCardViewModel.currentUser())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_add_credit_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.bottom_sheet_progressbar)!!
        val composeView = view.findViewById<ComposeView>(R.id.bottom_sheet_compose)!!
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // PaymentInfo(0) and an empty list are shown until the theme and settings observers
            // publish real values.
            CardSwitchSheet(
                paymentInfo = sheetViewModel.uiState.observeAsState(PaymentInfo(0)).value,
                items = sheetViewModel.items.observeAsState(emptyList()).value,
                onItemClick = CardEntryReference(sheetViewModel),
                onDismiss = DismissFunctionReference(this)
            )
        }

        // apply theme
        val statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_100)
        StatusBarStyler.style(
            statusBarColor,
            true,
            addCardViewModel.statusBar
        )
        // A null theme is skipped. Each color string must be one that Color.parseColor accepts,
        // such as "#RRGGBB", or the call throws.
        addCardViewModel.theme.observe(viewLifecycleOwner) { theme ->
            theme ?: return@observe
            val walletColor = theme.color
            sheetViewModel.uiState.value = PaymentInfo(
                Color.parseColor(walletColor.primaryColor),
                Color.parseColor(walletColor.minorColor),
                Color.parseColor(walletColor.highlightColor)
            )
        }
        // Until the theme arrives, the tint comes from PaymentInfo(0), and color 0 is fully
        // transparent.
        sheetViewModel.uiState.observe(viewLifecycleOwner) { paymentInfo ->
            paymentInfo ?: return@observe
            progressBar.indeterminateTintList = ColorStateList.valueOf(paymentInfo.primaryColor)
        }

        addCardViewModel.settings.observe(viewLifecycleOwner) { state ->
            val paymentMethodSettings = state?.paymentMethodSetting ?: return@observe
            val defaultTitle = getString(R.string.add_default_credit_card)
            // Extra cards keep their settings order and the default entry is always appended last:
            // two extra cards give three items, and an empty list gives only the default.
            val cardEntries = paymentMethodSettings.extraCards.map { card ->
                AddCardEntry(
                    card.buttonDisplayedName,
                    card.provider,
                    card.payType
                )
            } + AddCardEntry(defaultTitle, "Default", "CreditCard")
            sheetViewModel.items.value = cardEntries
        }

        // Any non-null message is passed to AddCreditCardFragment under "param3". The new fragment
        // is opened before dismiss() closes this sheet.
        sheetViewModel.message.observe(viewLifecycleOwner) { payManageUrl ->
            val lastFour = payManageUrl ?: return@observe
            requireActivity().openFragmentWithDefaults(
                AddCreditCardFragment(),
                bundleOf("param3" to lastFour),
                NavMode.AddStack
            )
            dismiss()
        }

        sheetViewModel.loading.observe(viewLifecycleOwner) { show ->
            show ?: return@observe
            progressBar.isVisible = show
        }

        sheetViewModel.error.observe(viewLifecycleOwner) { status ->
            status ?: return@observe
            // The when has no else branch, so it covers every ResultStatus case, and each case
            // pairs a message with the dialog's click action.
            val (desc, closeAction) = when (status) {
                ResultStatus.MethodNotSupported ->
                    getString(R.string.dialog_desc_method_unsupported) to ErrorDismisser(this)
                ResultStatus.SystemFatalError ->
                    getString(R.string.error_dialog_system_description) to SystemErrorDismisser(this)
            }
            requireActivity().showErrorDialog(
                message = desc,
                onClick = closeAction
            )
        }
    }
}
