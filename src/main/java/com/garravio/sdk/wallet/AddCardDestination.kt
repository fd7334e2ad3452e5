package com.garravio.sdk.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.wallet.ui.CardListItem
import app.wallet.ui.CreditCardDataItem
import app.wallet.ui.NavMode
import app.wallet.ui.PaymentInfo
import app.wallet.ui.StoredValueCard
import app.wallet.ui.StoredValueCardsData
import app.wallet.ui.WalletUi
import walletcore.ManageTarget

/**
 * The wallet home (manage mode): the user's stored-value cards with the selected one's balance,
 * their credit cards and the wallet's tools, drawn in the wallet's theme colours.
 */
class AddCardDestination : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    internal val viewModel: CreditCardViewModel by viewModels {
        viewModelFactory {
            initializer {
                CreditCardViewModel(
                    activityViewModel.repository, activityViewModel.currentAccessToken().orEmpty(),
                    activityViewModel.currentUserAccount()!!,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val details = viewModel.detailsLiveData.observeAsState().value ?: PaymentInfo(Color.DKGRAY, Color.WHITE, Color.RED)
                ManageScreen(
                    themeColor = ThemeColors(details.themeColor, details.onThemeColor, details.highlightColor),
                    data = viewModel.cardEntryLiveData.observeAsState().value,
                    onStoredValueIndexSelect = StoredValueCardSelector(viewModel),
                    creditCardList = viewModel.cardsLiveData.observeAsState(emptyList()).value,
                    onNavigateItemClick = ::navigate,
                    onStoredValueClicked = StoredValueHandler(this@AddCardDestination),
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activityViewModel.theme.observe(viewLifecycleOwner) { theme ->
            viewModel.detailsLiveData.value = PaymentInfo(
                Color.parseColor(theme.color.primaryColor), Color.parseColor(theme.color.minorColor),
                Color.parseColor(theme.color.highlightColor),
            )
        }
        activityViewModel.paymentMethods.observe(viewLifecycleOwner) { methods ->
            show(methods, activityViewModel.settings.value?.storedValuesSetting?.currency ?: "TWD")
        }
        activityViewModel.loadPaymentMethods()
    }

    /** Stored values keep the card selected before, if it is still there; else the default one. */
    private fun show(methods: List<WalletUtils.PaymentMethodItem>, currency: String) {
        val type = CurrencyType.entries.firstOrNull { it.name == currency } ?: CurrencyType.TWD
        val storedValues = methods.filter { it.payType == "StoredValue" }
        val selectedId = viewModel.cardEntryLiveData.value?.let { it.list.getOrNull(it.selectedIndex)?.cardId }
        val selected = storedValues.indexOfFirst { it.id == selectedId }.takeIf { it >= 0 }
            ?: storedValues.indexOfFirst { it.isDefault }.coerceAtLeast(0)
        viewModel.cardEntryLiveData.value = StoredValueCardsData(
            storedValues.map {
                StoredValueCard(it.id, it.data?.imageUrl, it.data?.cardNumber ?: it.displayName.orEmpty(), WalletUtils.formatCurrency(it.balance ?: 0, type))
            },
            selected,
        )
        viewModel.cardsLiveData.value = methods.filter { it.payType == "CreditCard" }.map {
            CreditCardDataItem(
                it.data?.bank ?: it.displayName.orEmpty(), it.isDefault, null,
                "**** ${it.data?.cardNumber.orEmpty()}", it.data?.cardBrand.orEmpty(),
            )
        }
    }

    /**
     * The home's entries, as ManageNavigationHandler (which can't compile: its add-card bottom sheet
     * is left out) opens them: paying in store and the card management page behind their entries,
     * the add entry (no card yet) the wallet's add-card page at the wallet server's
     * wallet/credit-card, the settings page; the trades history and the member cards are the app's
     * pages, so the wallet ends with a redirect to them.
     */
    private fun navigate(item: CardListItem) {
        when (item) {
            CardListItem.PayOffline -> WalletUi.openFragmentWithDefaults(
                requireActivity(), PaymentMethodFragment(),
                Bundle().apply { putString("passcode.destination", "PayOffline") }, NavMode.AddStack,
            )
            CardListItem.TradesHistory -> WalletUi.finishWithResult(
                requireActivity(), ErrorKind.Redirect, ManageTarget.TradesHistory.toArgs(ScreenMode.Manage),
            )
            CardListItem.Settings -> WalletUi.openFragmentWithDefaults(requireActivity(), WalletFragment(), mode = NavMode.AddStack)
            CardListItem.MemberCards -> WalletUi.finishWithResult(
                requireActivity(), ErrorKind.Redirect, ManageTarget.MemberCards.toArgs(ScreenMode.Manage),
            )
            CardListItem.CreditCardManage ->
                WalletUi.openFragmentWithDefaults(requireActivity(), PaymentFragment(), mode = NavMode.AddStack)
            CardListItem.AddCreditCard -> WalletUi.openFragmentWithDefaults(
                requireActivity(), AddCreditCardFragment(),
                Bundle().apply { putString("param3", activityViewModel.repository.domain + "wallet/credit-card") },
                NavMode.AddStack,
            )
        }
    }
}
