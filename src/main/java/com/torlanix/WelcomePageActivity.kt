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
import app.main.IRootDetectionService
import app.main.MainEvents
import app.main.StringRes2
import app.main.UsbDebugRootCheckHandler
import app.main.WelcomeDismissAction
import app.main.WelcomeErrorObserver
import app.main.WelcomeOfflineDismissListener
import backpress.BackPressCallback
import com.torlanix.activity.TorlanixActivity
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.main.WelcomeOfflineView
import res.CommonStringRes
import com.torlanix.security.RootDetectionService
import security.SecurityCheckResult

/**
 * The launch page that DeepLinkActivity opens. It checks the device (USB debugging, root, the
 * latter in RootDetectionService's own process), then hands its com.torlanix.welcomepageactivity.*
 * extras on to MainActivity and closes; back on it leaves the app.
 */
class WelcomePageActivity : TorlanixActivity() {

    /** The load-error screen, once shown. */
    @JvmField
    var offlineView: WelcomeOfflineView? = null

    private val rootCheck = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val detector = service?.let {
                it.queryLocalInterface("com.torlanix.IRootDetectionService") as? IRootDetectionService
                    ?: IRootDetectionService.RootDetectionStub.RootDetectionProxy().apply { remote = it }
            }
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
        if (!bindService(Intent(this, RootDetectionService::class.java), rootCheck, Context.BIND_AUTO_CREATE)) {
            checkDone(false)
        }
    }

    private fun checkDone(rooted: Boolean) {
        val usbDebugging = Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        UsbDebugRootCheckHandler(this).invoke(SecurityCheckResult(usbDebugging, rooted))
    }

    /** The load-error screen, with the error's display code (or the data error text) in a dialog that takes it away. */
    fun showLoadError(error: DisplayCodeException?) {
        val message = error?.displayCode ?: getText(CommonStringRes.data_error)
        val view = offlineView ?: WelcomeOfflineView(this, message).also {
            offlineView = it
            addContentView(it.container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.container.visibility = View.VISIBLE
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(StringRes2.ok, WelcomeOfflineDismissListener(this)).show()
    }

    fun continueLaunch() {
        startActivity(Intent(this, MainActivity::class.java).putExtras(intent.extras ?: Bundle()))
        finish()
    }

    companion object {
        @JvmField
        var initialized = false
    }
}
