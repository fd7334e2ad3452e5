/*
 * Dialog button listener shared by two screens: i picks the action, and application is cast to the
 * type that action needs. When i is 0, it closes the dialog and opens registration with the number
 * entered on the login page. Any other value hides the dot on every tab of a NotifyTabFragment and
 * shows a confirmation toast. If i and the type of application do not match, the cast throws a
 * ClassCastException.
 */
package app.login

import android.content.DialogInterface
import android.view.View
import com.torlanix.badge.DotTextView
import com.torlanix.notify.NotifyTabFragment
import app.referee.link.ToastNotifier
import com.torlanix.R

class MultiActionClickListener(
    private val application: Any,
    private val i: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (i) {
            0 -> {
                val f = application as LoginFragmentPresenter
                dialog.dismiss()
                val presenter = f.presenter
                val phoneNumberInput = presenter.phoneNumberInput
                // The number, country code and country name are read from the login presenter's
                // phone input when the button is pressed.
                val phoneNumber = phoneNumberInput.getPhoneNumber()
                val countryCode = phoneNumberInput.getCountryCode()
                val countryName = phoneNumberInput.getCountryName()
                presenter.view.goToRegistration(countryCode, countryName, phoneNumber)
            }

            else -> {
                val notifyOrderFragment = application as NotifyTabFragment
                // Each tab strip child must be a DotTextView, or the cast fails.
                for (ii in 0 until notifyOrderFragment.tabLayout.tabCount) {
                    (notifyOrderFragment.tabLayout.tabStrip.getChildAt(ii) as DotTextView).dot.visibility = View.GONE
                }
                ToastNotifier.show(
                    notifyOrderFragment.requireContext(),
                    notifyOrderFragment.getString(R.string.notify_mark_all_read_done)
                )
            }
        }
    }
}
