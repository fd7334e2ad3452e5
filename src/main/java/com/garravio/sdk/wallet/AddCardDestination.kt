/*
 * Shows the wallet's manage home. The activity's theme and payment methods are observed and turned
 * into LiveData on a fragment-scoped CreditCardViewModel, and the Compose ManageScreen draws from
 * that LiveData. onViewCreated wires the observers and then asks for the payment methods, so each
 * load rebuilds both the stored-value cards and the credit-card list. Clicks go to small handler
 * objects given either this fragment or the card view model.
 */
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
import app.wallet.ui.CreditCardDataItem
import app.wallet.ui.PaymentInfo
import app.wallet.ui.StoredValueCard
import app.wallet.ui.StoredValueCardsData

/**
 * The wallet home (manage mode): the user's stored-value cards with the selected one's balance,
 * their credit cards and the wallet's tools, drawn in the wallet's theme colours.
 */
class AddCardDestination : Fragment() {
    private val activityViewModel: WalletActivityViewModel by activityViewModels()

    /** The wallet session, whose settings and add-card page the home's entries read. */
    internal val viewModel: WalletActivityViewModel get() = activityViewModel

    /**
     * Created on first access from the activity's repository, its access token (empty when
     * missing) and its user account; the !! throws if there is no account at that moment.
     */
    internal val cardsViewModel: CreditCardViewModel by viewModels {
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
                // Until the theme observer fills in the details, the screen is drawn in dark grey,
                // white and red.
                val details = cardsViewModel.detailsLiveData.observeAsState().value ?: PaymentInfo(Color.DKGRAY, Color.WHITE, Color.RED)
                ManageScreen(
                    themeColor = ThemeColors(details.themeColor, details.onThemeColor, details.highlightColor),
                    data = cardsViewModel.cardEntryLiveData.observeAsState().value,
                    onStoredValueIndexSelect = StoredValueCardSelector(cardsViewModel),
                    creditCardList = cardsViewModel.cardsLiveData.observeAsState(emptyList()).value,
                    onNavigateItemClick = ManageNavigationHandler(this@AddCardDestination),
                    onStoredValueClicked = StoredValueHandler(this@AddCardDestination),
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each theme colour string goes through Color.parseColor, which throws on a string it
        // cannot parse.
        activityViewModel.theme.observe(viewLifecycleOwner) { theme ->
            cardsViewModel.detailsLiveData.value = PaymentInfo(
                Color.parseColor(theme.color.primaryColor), Color.parseColor(theme.color.minorColor),
                Color.parseColor(theme.color.highlightColor),
            )
        }
        // Amounts use the settings' stored-value currency, or TWD when the settings or the
        // currency are missing.
        activityViewModel.paymentMethods.observe(viewLifecycleOwner) { methods ->
            show(methods, activityViewModel.settings.value?.storedValuesSetting?.currency ?: "TWD")
        }
        // The result reaches show through the paymentMethods observer above.
        activityViewModel.loadPaymentMethods()
    }

    /** Stored values keep the card selected before, if it is still there; else the default one. */
    private fun show(methods: List<WalletUtils.PaymentMethodItem>, currency: String) {
        // A currency name that matches no CurrencyType falls back to TWD.
        val type = CurrencyType.entries.firstOrNull { it.name == currency } ?: CurrencyType.TWD
        val storedValues = methods.filter { it.payType == "StoredValue" }
        // The id of the card shown as selected before this load, if any, is kept so the selection
        // survives a reload.
        val selectedId = cardsViewModel.cardEntryLiveData.value?.let { it.list.getOrNull(it.selectedIndex)?.cardId }
        // Example: with the old selection B and new cards A, B, C, index 1 stays selected. If B is
        // gone, the default card's index is used. With no default, -1 is coerced to 0, the first
        // card, which is also what an empty list gets.
        val selected = storedValues.indexOfFirst { it.id == selectedId }.takeIf { it >= 0 }
            ?: storedValues.indexOfFirst { it.isDefault }.coerceAtLeast(0)
        cardsViewModel.cardEntryLiveData.value = StoredValueCardsData(
            storedValues.map {
                // The label is the card number, or the display name when the number is null or
                // empty, and a missing balance is formatted as 0.
                StoredValueCard(it.id, it.data?.imageUrl, it.data?.cardNumber?.ifEmpty { null } ?: it.displayName.orEmpty(), WalletUtils.formatCurrency(it.balance ?: 0, type))
            },
            selected,
        )
        // Credit cards show their bank (or the display name without one) and their number after a
        // masked "****" prefix.
        cardsViewModel.cardsLiveData.value = methods.filter { it.payType == "CreditCard" }.map {
            CreditCardDataItem(
                it.data?.bank ?: it.displayName.orEmpty(), it.isDefault, null,
                "**** ${it.data?.cardNumber.orEmpty()}", it.data?.cardBrand.orEmpty(),
            )
        }
    }
}
