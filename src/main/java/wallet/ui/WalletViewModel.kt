package wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiResponse
import api.coroutines.ApiServiceProvider
import api.coroutines.fromResponse
import app.wallet.ui.LaunchStoredValueAction
import app.wallet.ui.LocaleController
import app.wallet.ui.ManageLaunchAction
import app.wallet.ui.WalletResult
import com.garravio.sdk.wallet.ErrorKind
import com.garravio.sdk.wallet.PaymentLaunchAction
import com.garravio.sdk.wallet.ScreenMode
import com.torlanix.base.config.AppConfigHelper
import kotlinx.coroutines.launch

/**
 * A host's wallet state: opens wallet pages (signing the member in with a multipass token from
 * the shop first) and hands their results, and what the host's pickers return, to the host.
 */
class WalletViewModel : ViewModel() {
    /** Launches wallet pages; set by the host's WalletManager. */
    internal var controller: LocaleController? = null

    val resultEvents = MutableLiveData<WalletResult>()
    val loadingEvents = MutableLiveData<WalletLoading>()
    /** Coins or a coupon the host's pickers returned for the open wallet page. */
    val exchangeEvents = MutableLiveData<Exchange>()
    /** Whether the permission the wallet asked the host for was granted. */
    val permissionEvents = MutableLiveData<Boolean>()
    /** Set when a coupon list opened from the wallet's manage page has closed. */
    val couponListClosed = MutableLiveData<Boolean>()

    /** True while a page is being got ready. */
    val isBusy: Boolean get() = loadingEvents.value == WalletLoading.Loading

    /**
     * Wallet pages open in WalletActivity (Home: manage, Wallet: pay code); Coupons and OpenUrl
     * name host pages, and come back as redirect results. No token (or a shop error) is a
     * SystemError result, with the shop's message.
     */
    fun navigate(pageType: PageType, animated: Boolean, clearBackStack: Boolean) {
        when (pageType) {
            is PageType.OpenUrl -> resultEvents.value = WalletResult(ErrorKind.Redirect.name, pageType.url.orEmpty(), "")
            PageType.Coupons -> resultEvents.value = WalletResult(ErrorKind.Redirect.name, "wallet-sdk-result://Coupon", "")
            else -> {
                val controller = controller ?: return
                loadingEvents.value = WalletLoading.Loading
                viewModelScope.launch {
                    val token = runCatching {
                        fromResponse(ApiServiceProvider.webApiService().getWalletMultipassToken(AppConfigHelper.getShopId()))
                    }.getOrNull()
                    loadingEvents.value = WalletLoading.Idle
                    if (token !is ApiResponse.Success) {
                        resultEvents.value = WalletResult(ErrorKind.SystemError.name, "", (token as? ApiResponse.Failure)?.message.orEmpty())
                        return@launch
                    }
                    val sender: () -> Unit = when (pageType) {
                        is PageType.StoredValue -> LaunchStoredValueAction(controller, token.data, true, false, pageType.id, pageType.idType)
                        PageType.Home -> ManageLaunchAction(controller, token.data, true, false)
                        else -> PaymentLaunchAction(controller, screenMode(pageType).name, token.data, true, false)
                    }
                    controller.updateLocale(sender) { resultEvents.value = it }
                }
            }
        }
    }

    private fun screenMode(pageType: PageType): ScreenMode = when (pageType) {
        PageType.Wallet -> ScreenMode.PayOffline
        is PageType.PayWithUrl -> ScreenMode.ConfirmToPay
        else -> ScreenMode.Settings
    }

    fun handlePermissionResult(granted: Boolean) {
        permissionEvents.value = granted
    }

    fun handleExchangeResult(exchange: Exchange) {
        exchangeEvents.value = exchange
    }

    fun handleCouponResult() {
        couponListClosed.value = true
    }
}
