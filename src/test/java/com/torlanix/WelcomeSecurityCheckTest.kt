/*
 * Runs the welcome page on a device that has USB debugging on and whose root check reports a
 * rooted device. It expects two alerts, no further screen, and the app to finish when the root
 * alert's OK is pressed. The root check is reached through bindService, which the shadow
 * application answers with a local Binder.
 */
package com.torlanix

import android.content.ComponentName
import android.content.DialogInterface
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.torlanix.security.RootDetectionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeSecurityCheckTest {
    @get:Rule
    val launched = Launched()


    /** The root check's process, answering "rooted" through the AIDL proxy. */
    private val rootedService = object : Binder() {
        // Checks the interface token the proxy writes, as a generated stub would. It then writes
        // the no-exception header and 1 as the result, and every transaction code gets this same
        // reply.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.torlanix.IRootDetectionService")
            reply!!.writeNoException()
            reply.writeInt(1)
            return true
        }
    }

    @Test
    fun rootedDeviceWithUsbDebuggingGetsBothAlertsAndNoMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        // Makes a bindService for RootDetectionService deliver rootedService.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RootDetectionService::class.java), rootedService)

        val welcome = launched.start(WelcomePageActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // No started intent means the main screen was never opened.
        assertEquals(null, shadowOf(welcome).nextStartedActivity)
        // Every fragment is cast to a DialogFragment, so any other fragment on the page fails the
        // test.
        val alerts = welcome.supportFragmentManager.fragments.map { (it as DialogFragment).dialog as AlertDialog }
        assertEquals(2, alerts.size)
        assertFalse(welcome.isFinishing)
        // the second is the root alert: its OK closes the app
        alerts[1].getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(welcome.isFinishing)
    }
}
