/*
 * Sends the user to system settings to enroll biometrics, through the fragment's
 * biometricLauncher.
 */
package app.wallet.ui

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.WalletFragment

class BiometricEnrollLauncher(private val screen: WalletFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // From API 30 (R) the enroll action exists and is limited to strong biometrics; older
        // devices get the general security settings screen instead.
        val intent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG)
            }
            else -> Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        screen.biometricLauncher.launch(intent)
    }
}
