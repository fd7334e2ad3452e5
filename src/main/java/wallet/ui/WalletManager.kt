/*
 * Sets up a wallet SDK session from either a Fragment or a ComponentActivity and turns page
 * requests and redirects into navigation. Each constructor first stores the server type and
 * publishable key, then builds a LocaleController and registers the activity-result launchers. It
 * then binds the shared WalletViewModel to that controller. openPage and handleSdkResult end in
 * viewModel.navigate. The view model's result and loading events reach the listeners only after
 * observe is called. exitPage is shared state: handleRedirect sets it before launching the coupon
 * list, and handleCouponSelectResult reads it when that list returns.
 */
package wallet.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.route.destinations.RouteBuilders
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.router.args.MemberCardManagerActivityArgs
import com.torlanix.base.router.args.TradesHistoryWebFragmentArgs
import com.torlanix.data.model.cytero.v2.CouponType
import com.garravio.sdk.wallet.WalletIdType
import ecarrier.ECarrierRouter
import intents.IntentHelper
import keystorage.PublishableKeyStore
import localeconfig.LocaleConfig
import network.NetworkUtils
import routebuilder.RouteBuilder
import routebuilder.RouteType
import router.RouteFactory
import router.TradesHistoryPage
import router.TradesHistoryType
import routing.RouteManager
import keystorage.ServerTypeStore
import app.wallet.ui.LocaleController
import app.wallet.ui.WalletActivityContract
import app.wallet.ui.WalletResult
import keystorage.ServerType
import walletsettings.WalletLocale
import weburl.AppConfig

class WalletManager : EventHandler {

    private val sdkHelper: LocaleController
    private val viewModel: WalletViewModel
    private val permissionLauncher: ActivityResultLauncher<String>
    private val pickerLauncher: ActivityResultLauncher<String>
    private val couponLauncher: ActivityResultLauncher<Intent>
    /**
     * Guards observe so that the LiveData observers are added only once per instance.
     */
    private var isObserving = false

    /**
     * Set by a Coupon redirect and read when the coupon list returns; it decides whether the
     * result is treated as a selection or a management exit.
     */
    private var exitPage : ExitPage? = null
    private var loadingListener: ((Boolean) -> Unit)? = null
    /**
     * Starts as a PanelMode built in the constructor; setResultListener replaces it.
     */
    private var resultListener: ((WalletResult) -> Unit)? = null

    /**
     * Builds everything from the fragment's context. registerForActivityResult must be called
     * before the fragment is started, so this object has to be created early in the fragment's
     * lifecycle.
     */
    constructor(fragment: Fragment) {
        configure(fragment.requireContext())

        // An unrecognized locale tag makes fromTag return null, which falls back to EN_US.
        sdkHelper = LocaleController(
            WalletLocale.fromTag(
                LocaleConfig(fragment.requireContext()).getLocaleTag()
            ) ?: WalletLocale.EN_US
        ).apply {
            context = fragment.requireContext()
            launcher = fragment.registerForActivityResult(
                WalletActivityContract()
            ) { handleResult(it) }
        }

        // The view model is scoped to the fragment. Assigning the controller on every construction
        // points a retained view model at the newly built helper.
        viewModel = ViewModelProvider(fragment).get(WalletViewModel::class.java).also { it.controller = sdkHelper }

        permissionLauncher = fragment.registerForActivityResult(
            PermissionContract(),
            this::handleRequestedPermission
        )

        pickerLauncher = fragment.registerForActivityResult(
            LoyaltyPagerAdapter(),
            this::handleCoinPickerResult
        )

        couponLauncher = fragment.registerForActivityResult(
            LoyaltyPointManager(),
            this::handleCouponSelectResult
        )

        resultListener = PanelMode(this, fragment.requireActivity())
    }

    /**
     * Same setup as the fragment constructor, scoped to the activity and registered on it.
     */
    constructor(activity: ComponentActivity) {
        configure(activity)

        sdkHelper = LocaleController(
            WalletLocale.fromTag(
                LocaleConfig(activity).getLocaleTag()
            ) ?: WalletLocale.EN_US
        ).apply {
            context = activity
            launcher = activity.registerForActivityResult(
                WalletActivityContract()
            ) { handleResult(it) }
        }

        viewModel = ViewModelProvider(activity).get(WalletViewModel::class.java).also { it.controller = sdkHelper }

        permissionLauncher = activity.registerForActivityResult(
            PermissionContract(),
            this::handleRequestedPermission
        )

        pickerLauncher = activity.registerForActivityResult(
            LoyaltyPagerAdapter(),
            this::handleCoinPickerResult
        )

        couponLauncher = activity.registerForActivityResult(
            LoyaltyPointManager(),
            this::handleCouponSelectResult
        )

        resultListener = PanelMode(this, activity)
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // Only the first call subscribes. Later calls, even with a different lifecycle owner, are
        // ignored.
        if (!isObserving) {
            viewModel.resultEvents.observe(lifecycleOwner) { this.handleResultEvent(it) }
            viewModel.loadingEvents.observe(lifecycleOwner) { this.handleLoadingEvent(it) }

            isObserving = true
        }
    }

    override fun openPage(pageType: PageType, animated: Boolean, clearBackStack: Boolean) {
        // A request made while the view model is busy is dropped, not queued. handleSdkResult does
        // not apply this check.
        if (!viewModel.isBusy) {
            viewModel.navigate(pageType, animated, clearBackStack)
        }
    }

    override fun setLoadingListener(listener: (Boolean) -> Unit) {
        loadingListener = listener
    }

    override fun setResultListener(listener: (WalletResult) -> Unit) {
        resultListener = listener
    }

    // The host of the result URL names the page to open; its query carries the page's arguments.
    fun handleSdkResult(sdkResult: SdkResult?) {
        // Nothing happens when the network is unavailable or there is no result. A null URL or a
        // URI without a host also ends with no navigation.
        if (!NetworkUtils.isNetworkAvailable() || sdkResult == null) return

        val uri = sdkResult.url?.let { Uri.parse(it) }

        uri?.host?.let {
            val url = uri.getQueryParameter("url")
            val id = uri.getQueryParameter("id")
            val idType = uri.getQueryParameter("idType")

            // The host must equal a PageType class simple name exactly, for example "StoredValue";
            // any other host yields null and no navigation.
            val pageType = when (it) {
                PageType.Wallet::class.simpleName -> {
                    PageType.Wallet
                }
                PageType.StoredValue::class.simpleName -> {
                    // idType is matched ignoring case, so "membershipcard" selects MembershipCard.
                    // A missing or unknown idType also falls back to MembershipCard. id may be
                    // null.
                    PageType.StoredValue(
                        WalletIdType.values().find { it.name.equals(idType, ignoreCase = true) } ?: WalletIdType.MembershipCard,
                        id
                    )
                }
                PageType.PayWithUrl::class.simpleName -> {
                    PageType.PayWithUrl(url)
                }
                PageType.Coupons::class.simpleName -> {
                    PageType.Coupons
                }
                PageType.Home::class.simpleName -> {
                    PageType.Home
                }
                PageType.Settings::class.simpleName -> {
                    PageType.Settings
                }
                PageType.OpenUrl::class.simpleName -> {
                    PageType.OpenUrl(url)
                }
                else -> null
            }

            pageType?.let {
                viewModel.navigate(
                    it,
                    sdkResult.animated,
                    sdkResult.clearBackStack
                )
            }
        }
    }

    private fun handleResultEvent(event: WalletResult) {
        resultListener?.invoke(event)
    }

    private fun handleLoadingEvent(event: WalletLoading) {
        // Only WalletLoading.Loading maps to true; every other loading event reports false.
        loadingListener?.invoke(event is WalletLoading.Loading)
    }

    private fun handleRequestedPermission(result: Boolean) {
        viewModel.handlePermissionResult(result)
    }

    private fun handleCoinPickerResult(result: Long?) {
        // A returned 150 becomes BigDecimal 150. A null result passes a Coin with a null amount.
        viewModel.handleExchangeResult(Exchange.Coin(result?.toBigDecimal()))
    }

    private fun handleCouponSelectResult(result: String?) {
        // The Manage exit is consumed once and the returned string is ignored. For PayOffline or
        // no exit page, the string is forwarded as a coupon exchange and exitPage is left
        // unchanged until the next Coupon redirect.
        when (exitPage) {
            ExitPage.Manage -> {
                exitPage = null
                viewModel.handleCouponResult()
            }
            else -> {
                viewModel.handleExchangeResult(Exchange.Coupon(result))
            }
        }
    }

    override fun handleRedirect(context: Context, redirectUrl: String) {
        val uri = Uri.parse(redirectUrl)
        // The scheme is compared case-sensitively, while hosts below are compared
        // case-insensitively. A web address opens as the app opens web pages; other schemes are ignored.
        if (uri.scheme == "http" || uri.scheme == "https") {
            RouteBuilders.externalDestinationRoute(redirectUrl, action = Intent.ACTION_VIEW).navigate(context)
        } else if (uri.scheme.equals("wallet-sdk-result", ignoreCase = false)) {
            // exitPage values are matched case-sensitively; anything else clears it to null.
            if (uri.host.equals("Coupon", ignoreCase = true)) {
                exitPage = when (uri.getQueryParameter("exitPage")) {
                    "Manage" -> ExitPage.Manage
                    "PayOffline" -> ExitPage.PayOffline
                    else -> null
                }
                // The list is launched for a result, which comes back through
                // handleCouponSelectResult.
                val intent = IntentHelper.createIntent(RouteBuilder(context).build(RouteType.CollectedCouponList, CouponType.All), context)
                couponLauncher.launch(intent)
            } else if (uri.host.equals("ECarrier", ignoreCase = true)) {
                // context must be a FragmentActivity, otherwise the cast throws
                // ClassCastException.
                ECarrierRouter()
                    .open(context as FragmentActivity, null)
            } else if (uri.host.equals("MemberCards", ignoreCase = true)) {
                // The member-card screen receives whether member cards are enabled in the app
                // config.
                RouteManager.createRoute(MemberCardManagerActivityArgs(AppConfigHelper.isMemberCardEnabled()))
                    .navigate(context, null)
            } else if (uri.host.equals("TradesHistory", ignoreCase = true)) {
                val type = TradesHistoryType.All
                TradesHistoryPage.TradesHistoryFilter(type)
                // Builds the history URL for the All type. It reaches the destination only through
                // the "tradesHistoryUrl" bundle entry, routed by class name. A host matching none
                // of these branches does nothing.
                val url = AppConfig.getTradesHistoryUrl("wallet-history", type.value)
                TradesHistoryWebFragmentArgs(url)
                val bundle = Bundle()
                bundle.putString("tradesHistoryUrl", url)
                RouteFactory.create(bundle, "com.torlanix.base.router.args.TradesHistoryWebFragment")
                    .navigate(context, null)
            }
        }
    }

    companion object {
        /**
         * Writes the Sandbox or Production choice and the configured publishable key to persistent
         * stores. Every construction runs this, so each new instance rewrites both values before
         * its LocaleController is built.
         */
        private fun configure(context: Context) {
            val serverType = if (AppConfigHelper.isSandbox()) {
                ServerType.Sandbox
            } else {
                ServerType.Production
            }
            val publishableKey = AppConfigHelper.getSettings().getPayments().getWalletSettings().getPublishableKey()

            val serverTypeStore = ServerTypeStore(context)
            val publishKeyStore = PublishableKeyStore(context)
            serverTypeStore.save(serverType)
            publishKeyStore.save(publishableKey)
        }
    }
}
