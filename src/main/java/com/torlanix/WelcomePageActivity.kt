package com.torlanix

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import app.main.IRootDetectionService
import app.main.UsbDebugRootCheckHandler
import app.main.WelcomeDismissAction
import backpress.BackPressCallback
import com.torlanix.activity.TorlanixActivity
import com.torlanix.security.RootDetectionService
import security.SecurityCheckResult

/**
 * The launch page that DeepLinkActivity opens. It checks the device (USB debugging, root, the
 * latter in RootDetectionService's own process), then hands its com.torlanix.welcomepageactivity.*
 * extras on to MainActivity and closes; back on it leaves the app.
 */
class WelcomePageActivity : TorlanixActivity() {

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
        if (!bindService(Intent(this, RootDetectionService::class.java), rootCheck, Context.BIND_AUTO_CREATE)) {
            checkDone(false)
        }
    }

    private fun checkDone(rooted: Boolean) {
        val usbDebugging = Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        UsbDebugRootCheckHandler(this).invoke(SecurityCheckResult(usbDebugging, rooted))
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
