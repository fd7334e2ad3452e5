package com.torlanix

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import api.coroutines.GraphQLApiClient
import api.coroutines.ReturnCode
import app.forcelogout.VersionHelper
import app.main.AppUpdateEvent
import app.main.IRootDetectionService
import app.main.PushProfileSwitchEvent
import app.main.ShopClosedEvent
import app.main.ShopStatusMapper
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.shopapp.ShopStatus
import com.torlanix.graphql.api.remoteConfig.Android_getRemoteConfig_welcomePageQuery
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.SharedPrefsHelper
import state.LoadResult
import app.main.MainEvents
import app.main.UsbDebugRootCheckHandler
import app.main.WelcomeDismissAction
import app.main.WelcomeErrorObserver
import app.main.WelcomeOfflineDismissListener
import backpress.BackPressCallback
import com.torlanix.activity.TorlanixActivity
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.security.RootDetectionService
import security.SecurityCheckResult

/**
 * The launch page that DeepLinkActivity opens. It checks the device (USB debugging, root, the
 * latter in RootDetectionService's own process), loads what the start needs (continueLaunch),
 * then hands its com.torlanix.welcomepageactivity.* extras on to MainActivity and closes; back on
 * it leaves the app.
 */
class WelcomePageActivity : TorlanixActivity() {

    /** The load-error screen, once shown. */
    @JvmField
    var offlineView: WelcomeOfflineView? = null

    private val disposables = CompositeDisposable()

    private var rootCheckBound = false

    private val rootCheck = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val detector = service?.let {
                it.queryLocalInterface("com.torlanix.IRootDetectionService") as? IRootDetectionService
                    ?: IRootDetectionService.RootDetectionStub.RootDetectionProxy().apply { remote = it }
            }
            rootCheckBound = false
            unbindService(this)
            checkDone(detector?.isRooted == true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = true
        BackPressCallback.register(this, WelcomeDismissAction())
        val errorObserver = WelcomeErrorObserver(this)
        MainEvents.welcomeLoad.observe(this) { if (it.take()) errorObserver.onChanged(it) }
        rootCheckBound = bindService(Intent(this, RootDetectionService::class.java), rootCheck, Context.BIND_AUTO_CREATE)
        if (!rootCheckBound) {
            checkDone(false)
        }
    }

    private fun checkDone(rooted: Boolean) {
        val usbDebugging = Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        UsbDebugRootCheckHandler(this).invoke(SecurityCheckResult(usbDebugging, rooted))
    }

    /**
     * The load-error screen: the shop's error (its display code) in a dialog that takes it away;
     * without one (no connection), the data error text with the screen's retry and go-on controls.
     */
    fun showLoadError(error: DisplayCodeException?) {
        val message = error?.displayCode ?: getText(R.string.data_error)
        val view = offlineView ?: WelcomeOfflineView(this, message).also {
            offlineView = it
            addContentView(it.container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.container.visibility = View.VISIBLE
        // Without the shop's own error (no connection), the screen offers to load again or to go on.
        if (error == null) {
            view.onRetryClick = { view.container.visibility = View.GONE; continueLaunch() }
            view.onEnjoyTheSaleClick = ::openMain
            return
        }
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, WelcomeOfflineDismissListener(this)).show()
    }

    /**
     * The device checks passed: the start-up loading runs, then MainActivity opens. The shop's
     * remote config comes first; without it the launch stops on the load-error screen (no
     * connection, or the code of the server's error). Then the push profiles' version and the
     * shop's status (closed, the app's latest version) are posted for MainActivity; an alert code or
     * an ended session in the status answer reaches it through the REST layer, and a lost
     * connection is only told.
     */
    fun continueLaunch() {
        lifecycleScope.launch {
            try {
                val query = Android_getRemoteConfig_welcomePageQuery(AppConfigHelper.getShopId())
                val errors = withContext(Dispatchers.IO) { GraphQLApiClient.bffClient.execute(query) }.errors
                if (!errors.isNullOrEmpty()) throw DisplayCodeException(errors.first().message)
            } catch (e: Exception) {
                MainEvents.welcomeLoad.value = LoadResult.Fatal(e)
                return@launch
            }
            postPushProfileVersion()
            disposables.add(
                TorlaNixApiClient.getShopStatus(AppConfigHelper.getShopId(), AppConfigHelper.getMemberId())
                    .map(ShopStatusMapper({ answer: ReturnCode<ShopStatus> -> answer.data ?: ShopStatus() }, 0))
                    .subscribe({ postShopStatus(it as ShopStatus); openMain() }, {
                        if (it is IOException) MainEvents.welcomeLoad.value = LoadResult(it)
                        openMain()
                    }),
            )
        }
    }

    /** A push profile version newer than the last start's switches its profile types on. */
    private fun postPushProfileVersion() {
        val prefs = SharedPrefsHelper(this).sharedPreferences
        val last = prefs.getInt(PUSH_PROFILE_VERSION_KEY, 0)
        if (last < MainActivity.PUSH_PROFILE_VERSION) {
            MainEvents.pushProfileSwitch.value = PushProfileSwitchEvent(last, MainActivity.PUSH_PROFILE_VERSION)
            prefs.edit().putInt(PUSH_PROFILE_VERSION_KEY, MainActivity.PUSH_PROFILE_VERSION).apply()
        }
    }

    private fun postShopStatus(status: ShopStatus) {
        // The member zone reads the shop's contract settings under these names.
        getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", 0).edit()
            .putBoolean("com.torlanix.shopapp.iscrmenabled", status.isCrmEnabled).apply()
        if (status.isClosed) MainEvents.shopClosed.value = ShopClosedEvent()
        val installed = packageManager.getPackageInfo(packageName, 0).versionName ?: return
        if (isNewer(status.latestAppVersion ?: return, installed)) {
            MainEvents.appUpdate.value = AppUpdateEvent(status.appPackageName ?: AppConfigHelper.getAppPackageName())
        }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java).putExtras(intent.extras ?: Bundle()))
        finish()
    }

    override fun onDestroy() {
        disposables.clear()
        if (rootCheckBound) {
            rootCheckBound = false
            unbindService(rootCheck)
        }
        super.onDestroy()
    }

    companion object {
        @JvmField
        var initialized = false

        private const val PUSH_PROFILE_VERSION_KEY = "com.torlanix.push.profile.version"

        /** Whether version [latest] (x.y.z) comes after [installed]: the first part that differs decides. */
        @JvmStatic
        fun isNewer(latest: String, installed: String): Boolean {
            val parts = VersionHelper.breakdown(latest)
            val mine = VersionHelper.breakdown(installed)
            for (i in parts.indices) {
                val own = if (VersionHelper.isIndexInRange(i, mine)) mine[i] else 0
                if (parts[i] != own) return parts[i] > own
            }
            return false
        }
    }
}
