/*
 * Checks that DialogDismissListener's click dismisses a CustomViewDialogFragment only when the
 * fragment is cancelable, and leaves a non-cancelable one added.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torlanix.base.views.dialog.CustomViewDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogDismissListenerTest {
    /** A dialog's close button dismisses it, unless the dialog is non-cancelable. */
    @Test
    fun closeDismissesOnlyCancelableDialogs() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Index 0 is cancelable and index 1 is not.
        val dialogs = List(2) { CustomViewDialogFragment().apply { isCancelable = it == 0 } }
        dialogs.forEachIndexed { i, d -> d.show(activity.supportFragmentManager, "d$i") }
        // show commits a fragment transaction, and idling applies it so both dialogs are added
        // before the clicks.
        shadowOf(Looper.getMainLooper()).idle()
        // Both listeners get the same second argument, and the clicked View is a new, unattached
        // one.
        dialogs.forEach { DialogDismissListener(it, 0).onClick(View(activity)) }
        // Dismissal is also a fragment transaction, and idling applies it before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialogs[0].isAdded)
        assertTrue(dialogs[1].isAdded)
    }
}
