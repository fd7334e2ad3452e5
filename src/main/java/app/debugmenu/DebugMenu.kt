/*
 * Builds the debug menu's entries once, in the constructor, from the given Context. A pseudolocale
 * group is always added, and everything else is appended only when
 * AppConfigHelper.isDebugEnabled() is true. Each entry pairs a title with a closure that writes a
 * preference store or starts a screen. Switch entries also take a checked value, read once at
 * construction, so it shows the store as it was when the menu was built. The wallet and DC
 * switches then navigate to the main activity through ClearTopWithInfo or ClearTopWithInfoAlt,
 * which add the clear-top flag to that launch.
 */
package app.debugmenu

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity

import productcard3.CartExtraBuySwitch


import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.ServerType
import com.quasatra.app.morpheus.getPlatform
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.AppSettings
import com.torlanix.base.config.CouponCenterPrefs
import com.torlanix.base.config.DrawableRes
import com.torlanix.base.config.LoginRepository
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.settings.QaEnvSettingDialogFragment

import debug.ShopHomePageArrangeActivty

import delegate.LazyValueDelegate

import pseudolocale.DebugPrefs

import routing.RouteManager

import launcher.ActivityLauncher

import apienv.ApiEnvPrefs

import cms.CmsPrefsHolder

import sleepreminder.SleepReminderHolder
import sleepreminder.SleepReminderPrefs
import sleepreminder.SleepReminderState

import quasatra.DcPrefs
import quasatra.QuasaTraProvider

import productcard.repo.ProductCardConfig

import wallet.ui.WalletPrefs
import com.torlanix.R

/**
 * Holds entries in insertion order. The menu must be rebuilt to pick up preference changes made
 * elsewhere.
 */
@StabilityInferred(parameters = 0)
class DebugMenu(context: Context) {

    /**
     * Public and mutable, so callers can append beyond what init adds. Order here is the order of
     * the addItem calls.
     */
    val items = mutableListOf<DebugItem>()

    /**
     * Appends without checking for duplicates, so adding the same item twice lists it twice.
     */
    fun addItem(item: DebugItem) {
        items.add(item)
    }

    init {
        // One DebugPrefs instance is shared by all four pseudolocale closures below.
        val prefs = DebugPrefs(context)

        addItem(
            DebugGroup(
                "我要成為火星人",
                listOf(
                    SpacingItemDecoration("火星人搗搗") {
                        // Turning the pseudolocale off leaves the domain and region from the last
                        // choice stored.
                        prefs.isActive = false
                    },
                    SpacingItemDecoration("我要看 KEY 值") {
                        // Each enabling option sets isActive together with a domain and region
                        // pair. Choosing another option overwrites both values.
                        prefs.isActive = true
                        prefs.domain = "kok"
                        prefs.region = "IN"
                    },
                    SpacingItemDecoration("字串抽了沒") {
                        prefs.isActive = true
                        prefs.domain = "xh"
                        prefs.region = "ZA"
                    },
                    SpacingItemDecoration("哪裡有破版") {
                        prefs.isActive = true
                        prefs.domain = "zu"
                        prefs.region = "ZA"
                    },
                ),
            ),
        )

        // None of the entries below exist unless this check passes when the menu is built.
        if (AppConfigHelper.isDebugEnabled()) {
            addItem(
                SpacingItemDecoration(context.getString(R.string.shop_home_page_config)) {
                    // Launches the arrangement screen from the menu's own context.
                    val launcher = ActivityLauncher()
                    launcher.setActivityToLaunch(ShopHomePageArrangeActivty::class.java)
                    launcher.launch(context)
                },
            )

            // The same key literal is used for the write and for the checked read, so both must
            // change together.
            addItem(
                LoyaltyPointManager(
                    context.getString(R.string.debug_cms_color_lock),
                    onClick = {
                        CmsPrefsHolder.getInstance().preferences?.run {
                            // Here apply is Kotlin's scope function, not SharedPreferences.apply.
                            // The write is committed synchronously by commit(). If preferences is
                            // null, nothing is written, and checked becomes false because null ==
                            // true is false.
                            edit().apply {
                                putBoolean("com.torlanix.cms.cms_link_color_trigger", it)
                            }.commit()
                        }
                    },
                    checked = CmsPrefsHolder.getInstance().preferences?.getBoolean("com.torlanix.cms.cms_link_color_trigger", false) == true,
                ),
            )

            // The switch value goes straight to setApiEnv. Its state is shown through isP0.
            addItem(
                LoyaltyPointManager(
                    "購物車 P0 開關",
                    onClick = {
                        ApiEnvPrefs.getInstance(context).setApiEnv(it)
                    },
                    checked = ApiEnvPrefs.getInstance(context).isP0,
                ),
            )

            addItem(
                SpacingItemDecoration("qa環境切換開關") {
                    // When the context is not a FragmentActivity, tapping this entry does nothing
                    // and shows no message.
                    if (context is FragmentActivity) {
                        QaEnvSettingDialogFragment().show(context.supportFragmentManager, "qa_env")
                    }
                },
            )

            addItem(
                SpacingItemDecoration("冬眠提醒測試開關") {
                    SleepReminderHolder()
                    if (AppConfigHelper.isDebugEnabled()) {
                        // Reset the stored delay and flip the test delay between 1 and 60 days
                        val value: SleepReminderPrefs by LazyValueDelegate(lazy { SleepReminderPrefs(context) })
                        value.delay = 0

                        // Toggles between two values. For example, 1 becomes 60, and 60 or any
                        // other value becomes 1.
                        SleepReminderState.days = if (SleepReminderState.days == 1L) 60L else 1L
                    }
                    // The toast reports the value just chosen, so two taps show 60 and then 1,
                    // starting from 1.
                    Toast.makeText(context, "冬眠推播延遲設定為：${SleepReminderState.days} 天", Toast.LENGTH_LONG).show()
                },
            )

            addItem(
                DebugGroup(
                    "新版商品卡相關",
                    listOf(
                        LoyaltyPointManager(
                            "新版購物車加價購開關",
                            onClick = {
                                CartExtraBuySwitch(context).isNewVersionShoppingCartExtraBuyEnable = it
                            },
                            checked = CartExtraBuySwitch(context).isNewVersionShoppingCartExtraBuyEnable,
                        ),
                        LoyaltyPointManager(
                            "強制改變讓新版商品卡片價格在上，或者關起來強制在下，重開 App 失效",
                            onClick = {
                                ProductCardConfig(context).isPriceFirst = it
                            },
                            checked = ProductCardConfig(context).isPriceFirst,
                        ),
                    ),
                ),
            )

            // Created once and captured by all four closures in this group. The placeholders are
            // its URL and cookie domain values as read at construction.
            val loginRepository = LoginRepository(context)
            addItem(
                DebugGroup(
                    "WebView測試設定",
                    listOf(
                        LoyaltyPointManager(
                            "購物車WebView開關",
                            onClick = {
                                loginRepository.webViewEnabled = it
                            },
                            checked = loginRepository.webViewEnabled,
                        ),
                        CouponStoreUiState(
                            title = "自訂WebView連結",
                            placeholder = loginRepository.customWebViewUrl,
                            onResult = {
                                loginRepository.customWebViewUrl = it
                            },
                        ),
                        CouponStoreUiState(
                            title = "自訂 Cookie Domain",
                            placeholder = loginRepository.customCookieDomain,
                            onResult = {
                                loginRepository.customCookieDomain = it
                            },
                        ),
                        SpacingItemDecoration(
                            "重設新車所有設定",
                            onClick = {
                                loginRepository.prefs.edit().clear().apply()
                            },
                        ),
                    ),
                ),
            )

            // The preference is written before navigation. The main activity is then reached with
            // MainActivityArgs(null) and the clear-top flag, which finishes the activities stacked
            // above it, including this menu's screen if it sits above.
            addItem(
                LoyaltyPointManager(
                    "錢包測試開關",
                    onClick = {
                        val prefs = WalletPrefs(context)
                        prefs.enabled = it
                        Toast.makeText(
                            context,
                            if (it) "已開啟" else "已關閉",
                            Toast.LENGTH_SHORT,
                        ).show()
                        val meta = RouteManager.createRoute(MainActivityArgs(null))
                        meta.withInfo(ClearTopWithInfo.instance)
                        meta.navigate(context, null)
                    },
                    checked = WalletPrefs(context).enabled,
                ),
            )

            // Enabling stores the flag and installs a new QuasaTraApp in QuasaTraProvider. Each
            // enable replaces any earlier instance. Like the wallet switch, it then navigates to
            // the main activity with clear-top.
            addItem(
                LoyaltyPointManager(
                    "DC 測試開關",
                    onClick = {
                        val prefs = DcPrefs(context)
                        prefs.enabled = it
                        Toast.makeText(
                            context,
                            if (it) "已開啟" else "已關閉",
                            Toast.LENGTH_SHORT,
                        ).show()
                        if (it) {
                            // Built from the configured domain, a fixed locale string, the design
                            // API URL and ServerType.Development.
                            val app = QuasaTraApp(
                                AppConfigHelper.getDomain(),
                                "zh-tw",
                                AppSettings.getDesignApiUrl(),
                                ServerType.Development,
                            )
                            // Debuggability follows the platform's build type, not the menu's
                            // debug check.
                            app.debuggable(getPlatform().isDebugBuild())
                            QuasaTraProvider.app = app
                        } else {
                            // Disabling leaves no instance in the provider, so readers of
                            // QuasaTraProvider.app must handle null.
                            QuasaTraProvider.app = null
                        }
                        val meta = RouteManager.createRoute(MainActivityArgs(null))
                        meta.withInfo(ClearTopWithInfoAlt.instance)
                        meta.navigate(context, null)
                    },
                    checked = DcPrefs(context).enabled,
                ),
            )

            // The preference key is repeated for the read and the write, so both must match
            // exactly. The value defaults to false when absent, and the write is committed
            // synchronously.
            addItem(
                LoyaltyPointManager(
                    "示範店pay+buy總開關",
                    onClick = {
                        DrawableRes.getInstance().preferences.edit()
                            .putBoolean("com.torlanix.cms.preference.poayPayBuyToggle", it)
                            .commit()
                    },
                    checked = DrawableRes.getInstance().preferences.getBoolean("com.torlanix.cms.preference.poayPayBuyToggle", false),
                ),
            )

            // Each access creates a new CouponCenterPrefs. Both the read and the write go through
            // its enabled property.
            addItem(
                LoyaltyPointManager(
                    "新券中心",
                    onClick = {
                        CouponCenterPrefs(context).enabled = it
                    },
                    checked = CouponCenterPrefs(context).enabled,
                ),
            )

            // Uses the same preference store as the pay and buy switch but a separate key. It
            // defaults to false, and the write is committed synchronously.
            addItem(
                LoyaltyPointManager(
                    "SKU 尺寸表",
                    onClick = {
                        DrawableRes.getInstance().preferences.edit()
                            .putBoolean("com.torlanix.cms.preference.sku_spec", it)
                            .commit()
                    },
                    checked = DrawableRes.getInstance().preferences.getBoolean("com.torlanix.cms.preference.sku_spec", false),
                ),
            )
        }
    }
}
