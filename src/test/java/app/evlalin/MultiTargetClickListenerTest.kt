/*
 * Checks that MultiTargetClickListener, clicked on a wallet dialog, ends the activity with a
 * "Success" walletResultCode only when the activity's back stack is empty. With a fragment on the
 * back stack, the activity keeps running.
 */
package app.evlalin

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.WalletDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiTargetClickListenerTest {
    /**
     * Shows a wallet dialog, idles so it is added, then fires the listener's click with the
     * argument 4.
     */
    private fun closeDialog(activity: FragmentActivity) {
        val dialog = WalletDialogFragment()
        dialog.show(activity.supportFragmentManager, "wallet")
        shadowOf(Looper.getMainLooper()).idle()
        MultiTargetClickListener(dialog, 4).onClick(View(activity))
    }

    /** Closing a wallet dialog closes the wallet (success) only when no wallet page is left on the back stack. */
    @Test
    fun walletDialogCloseEndsWalletWhenNothingIsStacked() {
        val stacked = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Puts one fragment on the back stack, so this activity has a stacked page.
        stacked.supportFragmentManager.beginTransaction().add(androidx.fragment.app.Fragment(), "page").addToBackStack("page").commit()
        shadowOf(Looper.getMainLooper()).idle()
        closeDialog(stacked)
        // With a page stacked, closing the dialog leaves the activity running.
        assertFalse(stacked.isFinishing)
        val alone = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        closeDialog(alone)
        // With nothing stacked, the activity finishes and sets a result intent.
        assertTrue(alone.isFinishing)
        assertEquals("Success", shadowOf(alone).resultIntent.getStringExtra("walletResultCode"))
    }
}
