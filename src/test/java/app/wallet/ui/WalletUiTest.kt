/*
 * Checks activity-level helpers of the wallet UI on a bare AppCompatActivity that holds the wallet
 * layout. showPasscodeFailure and WalletUi.showVerifyFailure both put an ErrorDialogFragment under
 * the tag "wallet.error". WalletUi.openFragmentWithDefaults places fragments in content_fragment.
 * dialog() idles the main looper first, because the dialog is added through a pending transaction.
 */
package app.wallet.ui

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.ErrorDialogFragment
import com.garravio.sdk.wallet.ErrorKind
import com.garravio.sdk.wallet.PasscodeValidateSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletUiTest {
    /**
     * The wallet layout supplies the content_fragment container that the navigation test relies
     * on.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setContentView(R.layout.activity_wallet) }

    private fun dialog(): ErrorDialogFragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("wallet.error") as ErrorDialogFragment
    }

    @Test
    fun invalidPasscodeListsEachBrokenRule() {
        // Both flags are false, so both rules count as broken and both messages are listed.
        activity.showPasscodeFailure(PasscodeErrorType.PasscodeInvalid, PasscodeValidateSetting(hasNoRepeatNumber = false, hasNoPhoneNumber = false))
        val s = { id: Int -> activity.getString(id) }
        // Broken rules are joined by the separator and a newline, and the suffix closes the list:
        // for two rules, rule1 + separator + "\n" + rule2 + suffix.
        assertEquals(s(R.string.error_dialog_no_repeat_number) + s(R.string.error_message_separator) + "\n" +
            s(R.string.error_dialog_no_phone_number) + s(R.string.error_message_suffix), dialog().message)
        assertEquals(s(R.string.error_dialog_passcode_invalid_title), dialog().title)
    }

    @Test
    fun userStatusIncorrectClosesTheWalletAsIllegalUser() {
        WalletUi.showVerifyFailure(activity, VerifyDialogEvent.UserStatusIncorrect)
        (dialog().dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The result intent carries the ErrorKind's name under "walletResultCode".
        assertEquals(ErrorKind.IllegalUser.name, shadowOf(activity).resultIntent.getStringExtra("walletResultCode"))
    }

    @Test
    fun addStackKeepsTheScreenToGoBackTo() {
        // AddStack puts a back-stack entry, while the following Replace adds none, so the count
        // stays at 1.
        WalletUi.openFragmentWithDefaults(activity, Fragment(), mode = NavMode.AddStack)
        WalletUi.openFragmentWithDefaults(activity, Fragment(), mode = NavMode.Replace)
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // Fragments are tagged with their class name, as this check on the shown fragment relies
        // on.
        assertEquals(Fragment::class.java.name, activity.supportFragmentManager.findFragmentById(R.id.content_fragment)!!.tag)
    }
}
