package app.main

import androidx.appcompat.app.AlertDialog
import app.referee.RefereeInsertWrapper
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.data.model.referee.RefereeRegisterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityObserversTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun refereeBindingToastsSuccessAndShowsWhoIsAlreadyBound() {
        val main = launched.start(MainActivity::class.java)
        MainEvents.refereeBinding.value = RefereeBindingResult(RefereeInsertWrapper(true, registerType = RefereeRegisterType.New))
        assertEquals(main.getString(R.string.employee_referral_code_binding_success_new_member), ShadowToast.getTextOfLatestToast())
        MainEvents.refereeBinding.value = RefereeBindingResult(RefereeInsertWrapper(false, "Taipei 101", "Amy"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.endsWith("Taipei 101 Amy"))
    }
}
