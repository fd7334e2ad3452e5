/*
 * Hosts a Compose card-management screen backed by a CreditCardManageViewModel scoped to this
 * fragment. That view model is built from the activity-scoped WalletActivityViewModel's
 * repository, token and account. The screen's callbacks are small objects bound to the view model
 * or to this fragment. onViewCreated forwards the view model's loading flag to the activity, turns
 * its error codes into a dialog and its add-card URL into navigation, and then starts the first
 * load.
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
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.wallet.ui.CreditCardManageScreen
import app.wallet.ui.PaymentInfo
import app.wallet.ui.WalletUi
import app.wallet.ui.AddCardEntry
import app.wallet.ui.CreditCard
import app.wallet.ui.NavMode

/**
 * The credit card management page: the saved credit cards, where the user picks the default one.
 * A card's delete icon asks to confirm (CardDeleteHandler), then for the passcode. The add-card
 * entries are the wallet's card providers and its default page (GetCardEntryFunction); a card's
 * instalment entry opens the wallet's card page for opening instalments on it.
 */
class PaymentFragment : Fragment() {
    /**
     * Shared with the hosting activity and its other fragments, so loading, theme and settings are
     * one state for the whole wallet.
     */
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    /**
     * Built lazily on first access. currentUserAccount() must be non-null by then or the !!
     * throws, and a null token is passed as an empty string.
     */
    internal val viewModel: CreditCardManageViewModel by viewModels {
        viewModelFactory {
            initializer {
                CreditCardManageViewModel(
                    activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(),
                    activityViewModel.currentUserAccount()!!,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Until the theme LiveData has a value, the colours come from WalletColor()'s
                // defaults. Color.parseColor throws on a colour string it cannot parse.
                val color = activityViewModel.theme.observeAsState().value?.color ?: WalletColor()
                // The add-card entries are the server's extra cards in their order, followed by
                // one default entry that is always last. Before settings arrive, the list holds
                // only that default entry.
                CreditCardManageScreen(
                    cards = viewModel.cards.observeAsState().value,
                    addCardEntries = activityViewModel.settings.observeAsState().value?.paymentMethodSetting?.extraCards.orEmpty()
                        .map { AddCardEntry(it.buttonDisplayedName, it.provider, it.payType) } +
                        AddCardEntry(getString(R.string.add_default_credit_card), "Default", "CreditCard"),
                    walletThemeColor = PaymentInfo(
                        Color.parseColor(color.primaryColor), Color.parseColor(color.minorColor), Color.parseColor(color.highlightColor),
                    ),
                    addCard = GetCardEntryFunction(viewModel),
                    setDefaultCard = SetDefaultReference(viewModel),
                    deleteCard = CardDeleteHandler(this@PaymentFragment),
                    onInstallmentEntryClick = OpenInstalmentReference(this@PaymentFragment),
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model's loading flag drives the activity's shared indicator.
        viewModel.isLoading.observe(viewLifecycleOwner) { activityViewModel.isLoading.value = it }
        // A null code is skipped. MethodNotSupport gets its own message, and every other code gets
        // the system error message.
        viewModel.error.observe(viewLifecycleOwner) { code ->
            code ?: return@observe
            val message = if (code == ErrorResult.MethodNotSupport) R.string.dialog_desc_method_unsupported else R.string.error_dialog_system_description
            WalletUi.showErrorDialog(requireActivity(), message = getString(message), onClick = ClearErrorAndRefresh(this))
        }
        viewModel.cardEntryUrl.observe(viewLifecycleOwner) { url ->
            url ?: return@observe
            // The value is reset before navigating, because LiveData redelivers its last value to
            // a new observer; otherwise recreating the view would open the add-card page again.
            viewModel.cardEntryUrl.value = null
            // The add-card fragment gets the URL under "param3" and is pushed with
            // NavMode.AddStack.
            WalletUi.openFragmentWithDefaults(requireActivity(), AddCreditCardFragment(), Bundle().apply { putString("param3", url) }, NavMode.AddStack)
        }
        // Called on each view creation, after all observers above are attached.
        viewModel.refresh()
    }

    /** OpenInstalment: the wallet's card page in its instalment mode, the card named in its address. */
    fun handleCardAction(card: CreditCard, action: WalletAction) = when (action) {
        // With domain D and card uuid "abc", param3 is D +
        // "wallet/credit-card?paymentMethodId=abc". Nothing is inserted between them, so D must
        // end in its own separator. param1 and param2 set the credit-card type and the Instalment
        // panel mode.
        WalletAction.OpenInstalment -> WalletUi.openFragmentWithDefaults(
            requireActivity(), AddCreditCardFragment(),
            bundleOf("param1" to "CreditCard", "param2" to PanelMode.Instalment.name, "param3" to viewModel.config.domain + "wallet/credit-card?paymentMethodId=" + card.uuid),
            NavMode.AddStack,
        )
    }

    /** Loads the cards again. */
    fun retry() = viewModel.refresh()
}
