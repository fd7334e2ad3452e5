package com.torlanix

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.referee.link.RefereeLinkHandler
import app.main.CalleNixMapper
import com.torlanix.callenix.CalleNix
import com.torlanix.callenix.CalleNixWrapper
import android.view.Menu
import android.view.MenuItem
import app.debugmenu.DebugMenuDialog
import chooser.NavRouteProvider
import routes.RouteManager
import api.coroutines.ReturnCode
import app.error.ErrorHandler
import app.main.RefereeBindingResult
import app.main.RxFunctionAdapter
import app.main.SharedPrefsStore
import app.referee.RefereeInsertWrapper
import com.torlanix.data.model.referee.RefereeInsertData
import referee.RefereeWorkSettings
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import app.route.destinations.RouteBuilders
import app.main.ActivityHolder
import app.main.AlertDialogObserver
import app.main.AnnouncementRepository
import app.main.BackPressHandler
import app.main.BooleanFlagHolder
import app.main.BlurNotifyDialogObserver
import app.main.ActivityFinishClickListenerAlt
import app.main.DialogDismissListener
import app.main.DialogHolder
import app.main.FinishAction
import app.main.MainDialogListener
import app.main.NavigateBackAction
import app.main.FinishOnCancelListener
import app.main.ForceLogoutObserver
import app.forcelogout.VersionHelper
import app.main.MainEvent
import app.main.MainEvents
import app.main.MemberActionObserver
import app.main.RefereeBindingObserver
import app.main.ShopClosedObserver
import app.main.PermissionRequestAction
import app.main.CyteRoProfileFilter
import app.main.PushProfileSwitchMapper
import app.main.MembershipCardObserver
import app.main.MarketLaunchListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import wallet.ui.EventHandler
import main.ActivityEvents
import wallet.ui.NavigationHelper
import app.main.TelriNexProfileFilter
import app.referee.link.ErrorReporter
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.torlanix.data.model.notify.NotifyProfile
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.functions.Function
import link.ListFilter
import org.reactivestreams.Publisher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import backpress.BackPressCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quasatra.app.androiduicore.presentation.setDCContent
import com.torlanix.activity.TorlanixActivity
import app.telrinex.TelriNexHost
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.trace.pager.TraceListTabFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import link.AlertHelper
import layoutnav.LayoutNavigatorHolder
import layouts.LayoutNavigatorImpl
import navigation.FragmentReplacer
import permission.PermissionHelper
import prefs.SharedPrefsHelper
import quasatra.QuasaTraProvider

/**
 * The app's main screen: the top-level tabs (shop home, trace list, member zone) in content_frame.
 */
class MainActivity : TorlanixActivity() {

    @JvmField
    val backPressState = BooleanFlagHolder()

    @JvmField
    val activityHolder = ActivityHolder(this)

    /** True while the login prompt (blur notify) shows; another one is not stacked on it. */
    @JvmField
    var isDialogShowing = false

    @JvmField
    val permissionRequester = PermissionHelper(this)

    /** When set, a denied permission is not asked for again. */
    @JvmField
    var stopPermissionRetry = false

    lateinit var prefsHelper: SharedPrefsHelper

    @JvmField
    val announcementRepository = AnnouncementRepository()

    private val disposables = CompositeDisposable()

    @JvmField
    val versionHelper = VersionHelper()

    /** The wallet's pages, when the application provides the wallet. */
    @JvmField
    var walletEventHandler: EventHandler? = null

    /** The app-update prompt, while one shows. */
    private val updatePrompt = DialogHolder()

    /** Play's in-app update, which MarketLaunchListener starts when it is switched on. */
    lateinit var appUpdateManager: AppUpdateManager

    @JvmField
    val launchFlow: LaunchFlow = LaunchFlow(
        listOf(
            {
                // Asked once: the listener records the request under this key.
                if (prefsHelper.sharedPreferences.getBoolean(NOTIFICATION_PERMISSION_ASKED, false)) {
                    NavigateBackAction(this).invoke()
                } else {
                    PermissionRequestAction(this).invoke()
                }
            },
            { showPopupAd() },
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop's recommendation settings, which the product, tag and promotion pages read.
        lifecycleScope.launch { runCatching { ProductRecommendationConfigPrefs(this@MainActivity).fetch() } }
        prefsHelper = SharedPrefsHelper(this)
        versionHelper.context = this
        versionHelper.accountManager = AccountManager()
        walletEventHandler = NavigationHelper(this).createEventHandler()
        appUpdateManager = AppUpdateManagerFactory.create(this)
        ActivityEvents.attachEventHandler(this, walletEventHandler)
        // The debug menu's DC switch: with a server-driven app set, it is the main screen, and
        // links that leave it open through the router.
        val dcApp = QuasaTraProvider.app
        if (dcApp != null) {
            setDCContent(dcApp, "/") { info ->
                info?.uri?.let { RouteBuilders.externalDestinationRoute(it, action = Intent.ACTION_VIEW).navigate(this) }
            }
            return
        }
        if (LayoutNavigatorHolder.navigator == null) {
            LayoutNavigatorHolder.navigator = LayoutNavigatorImpl(applicationContext)
        }
        setContentView(R.layout.activity_main)
        // The action bar's navigation control opens the sidebar, as a drawer activity's does.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_main_sidebar)
            setHomeActionContentDescription(R.string.main_sidebar)
        }
        BackPressCallback.register(this, BackPressHandler(this))
        addMenuProvider(com.torlanix.search.SearchMenuProvider(this))
        // The member's ongoing retail-store delivery order floats over the tabs.
        TelriNexHost.attach(this, "Home")

        val tabs = findViewById<BottomNavigationView>(R.id.main_tabs)!!
        tabs.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        // The back-press policy may bring the home tab back: the tab bar follows what is shown.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is ShopMainFragmentV2) tabs.menu.findItem(R.id.tab_home).isChecked = true
            }
        }, false)
        observeOnce(MainEvents.shopClosed, ShopClosedObserver(this))
        observeOnce(MainEvents.memberAction, MemberActionObserver(this))
        observeOnce(MainEvents.refereeBinding, RefereeBindingObserver(this))
        observeOnce(MainEvents.apiError, AlertDialogObserver(this))
        observeOnce(MainEvents.forceLogout, ForceLogoutObserver(this))
        val membershipCardObserver = MembershipCardObserver(this)
        MainEvents.membershipCard.observe(this) { if (it.take()) membershipCardObserver.onChanged(it.code) }
        MainEvents.pushProfileSwitch.observe(this) { if (it.take()) switchPushProfiles(it.from, it.to) }
        // The update prompt is one at a time, and the launch's next step waits while it shows.
        MainEvents.appUpdate.observe(this) { event ->
            if (event.take() && updatePrompt.dialog?.isShowing != true) {
                launchFlow.dialogShowing = true
                updatePrompt.dialog = AlertDialog.Builder(this).setMessage(R.string.app_update_message)
                    .setPositiveButton(R.string.app_update_confirm, MarketLaunchListener(this, event.isUpdateCheck, event.callback, event.packageName))
                    .setNegativeButton(R.string.cancel, MainDialogListener(this))
                    .setOnDismissListener(DialogDismissListener(this)).show()
            }
        }
        val blurNotifyObserver = BlurNotifyDialogObserver(this)
        MainEvents.blurNotify.observe(this) { event ->
            if (event.take() && !isDialogShowing) {
                isDialogShowing = true
                launchFlow.dialogShowing = true
                blurNotifyObserver.onChanged(event)
            }
        }
        if (savedInstanceState == null) {
            showTab(R.id.tab_home)
            launchFlow.next()
            openLink(intent.getStringExtra(LINK_EXTRA))
        }
    }

    /**
     * The link the app was opened with: its referee values are kept, a link whose path names
     * a page (`/<target type>/<value>`, the targets of layout templates) opens that page in
     * ContentFragmentHolderActivity, and one whose host names a wallet page opens that page.
     */
    private fun openLink(url: String?) {
        RefereeLinkHandler(this).handleLink(url)
        (walletEventHandler as? wallet.ui.WalletManager)?.handleSdkResult(wallet.ui.SdkResult(url, true, false))
        bindReferee()
        val path = Uri.parse(url ?: return).pathSegments
        if (path.isEmpty()) return
        startActivity(
            Intent("com.torlanix.LAYOUT_TEMPLATE_TARGET").setPackage(packageName)
                .putExtra(".shopId", AppConfigHelper.getShopId())
                .putExtra("com.torlanix.extra.layoutTemplateData", LayoutTemplateData(TargetInfo(path[0], path.getOrNull(1)))),
        )
    }

    /**
     * A referrer binding link binds this device to the store employee it names (the settings that
     * the link handler kept); the outcome shows through MainEvents.refereeBinding.
     */
    private fun bindReferee() {
        val link = RefereeWorkSettings(this)
        if (!link.enabled) return
        link.enabled = false
        addDisposable(
            TorlaNixApiClient.apiService.insertAppReferee(SharedPrefsStore().getGuid(), AppConfigHelper.getShopId(), 0, null, false, link.locationId, link.employeeId)
                .map(RxFunctionAdapter({ answer: ReturnCode<RefereeInsertData> ->
                    RefereeInsertWrapper(answer.data?.isBindingSuccess == true, answer.data?.locationName.orEmpty(), answer.data?.name.orEmpty())
                }, 0))
                .subscribe({ MainEvents.refereeBinding.value = RefereeBindingResult(it as RefereeInsertWrapper) }, { ErrorHandler.handleError(it) }),
        )
    }

    /** The app/main observers are raw Observers of their event type. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : MainEvent> observeOnce(events: LiveData<T>, observer: Observer<*>) {
        events.observe(this) { if (it.take()) (observer as Observer<T>).onChanged(it) }
    }

    /** The shop's popup ad (CalleNix), when it has one; the launch goes on once it is closed. */
    private fun showPopupAd() {
        addDisposable(
            TorlaNixApiClient.getPopupAd(AppConfigHelper.getShopId())
                .map(CalleNixMapper({ answer: ReturnCode<CalleNixWrapper> -> answer.data!! }, 0))
                .subscribe({
                    val ad = CalleNix.newInstance(it as CalleNixWrapper)
                    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                            if (f === ad) FinishAction(this@MainActivity).invoke()
                        }
                    }, false)
                    ad.show(supportFragmentManager, POPUP_AD_TAG)
                }, { NavigateBackAction(this).invoke() }),
        )
    }

    /** Debug builds have the debug menu. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (AppConfigHelper.isDebugBuild()) menu.add(Menu.NONE, R.id.main_debug_menu, Menu.NONE, R.string.debug_menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The sidebar slides in from the left.
        android.R.id.home -> RouteManager.sideBarRoute().config(NavRouteProvider).navigate(this)
        R.id.main_debug_menu -> DebugMenuDialog.show(this).let { true }
        else -> super.onOptionsItemSelected(item)
    }

    /** Disposed when the activity is destroyed. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Fetches the push profiles and saves them with the switches [PushProfileSwitchMapper] sets. */
    @Suppress("UNCHECKED_CAST")
    fun switchPushProfiles(from: Int, to: Int) {
        addDisposable(
            TorlaNixApiClient.getPushProfiles(AppConfigHelper.getShopId())
                .concatMap(PushProfileSwitchMapper(this, from, to) as Function<NotifyProfileReturnCode, Publisher<*>>)
                .subscribe({}, { ErrorReporter.getInstance().recordException(it) }),
        )
    }

    fun onDialogDismissed() {
        launchFlow.resume()
    }

    /** A launch dialog was confirmed: the launch flow goes on as when it is dismissed. */
    fun onDialogConfirmed() {
        launchFlow.resume()
    }

    /** A permission asked for during the launch has been answered: the next launch step runs. */
    fun onPermissionComplete() {
        launchFlow.next()
    }

    private fun showTab(tabId: Int) {
        FragmentReplacer().apply {
            fragment = when (tabId) {
                R.id.tab_trace -> TraceListTabFragment()
                R.id.tab_member -> BrivaNorFragmentV3()
                else -> ShopMainFragmentV2()
            }
            containerId = R.id.content_frame
            commit(this@MainActivity)
        }
    }

    companion object {
        const val INIT_CODE = 0
        const val classInitMarker = 0
        /** The shop's announcement, when it is switched on and has text, in place of the error message. */
        @JvmStatic
        fun showAnnouncementDialog(activity: MainActivity, message: String?, enabled: Boolean?, builder: AlertDialog.Builder, alertHelper: AlertHelper) {
            if (enabled == true && !message.isNullOrBlank()) builder.setMessage(message)
            alertHelper.show(builder.setTitle(R.string.announcement_announce).setPositiveButton(R.string.ok, null))
        }

        /** Like [showAnnouncementDialog], for a closed shop: OK or cancelling closes the app. */
        @JvmStatic
        fun showClosedDialog(activity: MainActivity, message: String?, enabled: Boolean?, builder: AlertDialog.Builder, alertHelper: AlertHelper) {
            if (enabled == true && !message.isNullOrBlank()) builder.setMessage(message)
            alertHelper.show(
                builder.setTitle(R.string.announcement_closeapp)
                    .setPositiveButton(R.string.ok, ActivityFinishClickListenerAlt(activity.activityHolder))
                    .setOnCancelListener(FinishOnCancelListener(activity)),
            )
        }

        /** The push profile types that each profile version brought. */
        private val PROFILE_TYPES_BY_VERSION = mapOf(2 to CyteRoProfileFilter(), 3 to TelriNexProfileFilter())

        /** This app's push profile version, the last one that brought types. */
        @JvmField
        val PUSH_PROFILE_VERSION = PROFILE_TYPES_BY_VERSION.keys.max()

        /** Switches on the profiles of the types that the versions after [from] up to [to] brought. */
        @JvmStatic
        fun switchProfilesInRange(list: List<NotifyProfile>, from: Int, to: Int) {
            for (version in from + 1..to) {
                val condition = PROFILE_TYPES_BY_VERSION[version] ?: continue
                ListFilter.filter(list, condition).forEach { it.switchValue = true }
            }
        }

        private const val POPUP_AD_TAG = "popup_ad"

        private const val LINK_EXTRA = "com.torlanix.welcomepageactivity.url"

        private const val NOTIFICATION_PERMISSION_ASKED = "com.torlanix.reuqest.post.notification.permission"
    }
}
