package com.torlanix.module.login.checksum

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.afterlogin.AfterLoginHelper
import app.cms.FragmentClickListener
import app.route.destinations.LoginChecksumArgs
import com.torlanix.R
import com.torlanix.module.login.fragments.AbstractLoginFragment

/**
 * The verification-code page (route LoginChecksumFragment) that the login page opens once the
 * shop has sent a code to the member's number: the member types the code and is signed in.
 */
class LoginChecksumFragment : AbstractLoginFragment(), LoginChecksumView {
    lateinit var presenter: LoginChecksumPresenter
    lateinit var mEtChecksum: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_checksum_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val checksumArgs = LoginChecksumArgs(
            args.getString("field"), args.getInt("number"), args.getString("label"), args.getString("type").orEmpty(),
            args.getBoolean("required"), args.getBoolean("checked"), args.getString("flavor"), args.getBoolean("status"),
        )
        val activity = requireActivity()
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        presenter = LoginChecksumPresenter(this, LoginChecksumRepository(packageInfo.versionCode, packageInfo.versionName ?: ""), checksumArgs)
        mEtChecksum = view.findViewById(R.id.login_checksum_input)!!
        checksumArgs.flavor?.let { mEtChecksum.hint = it }
        view.findViewById<TextView>(R.id.login_checksum_sent_to)!!.text =
            getString(R.string.login_checksum_sent_to, checksumArgs.label.orEmpty(), checksumArgs.field.orEmpty())
        val submit = FragmentClickListener(this, 1)
        view.findViewById<View>(R.id.login_checksum_submit)!!.setOnClickListener {
            // An empty code is not sent: it is asked for, as an empty number is on the login page.
            if (getChecksum().isEmpty()) showError(getString(R.string.login_checksum_empty)) else submit.onClick(it)
        }
        presenter.startTimer(CODE_VALIDITY_MILLIS)
    }

    override fun onDestroyView() {
        presenter.timerHolder.timer?.cancel()
        presenter.job.cancel()
        super.onDestroyView()
    }

    fun requireFragmentActivity(): FragmentActivity = requireActivity()

    override fun getChecksum(): String = mEtChecksum.text.toString().trim()

    override fun showLoading() {
        view?.findViewById<View>(R.id.login_checksum_progress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.login_checksum_progress)?.visibility = View.GONE
    }

    override fun showError(message: String?) {
        val error = view?.findViewById<TextView>(R.id.login_checksum_error) ?: return
        error.text = if (message.isNullOrBlank()) getString(R.string.login_checksum_failed) else message
        error.visibility = View.VISIBLE
    }

    override fun hideError() {
        view?.findViewById<View>(R.id.login_checksum_error)?.visibility = View.GONE
    }

    override fun showRemainingTime(seconds: Long) {
        view?.findViewById<TextView>(R.id.login_checksum_timer)?.text =
            if (seconds > 0) getString(R.string.login_checksum_remaining, seconds) else getString(R.string.login_checksum_expired)
    }

    /** The session takes the member's token; the login page, told by the result, goes on from there. */
    override fun onLoginSucceeded(token: String) {
        AfterLoginHelper(requireActivity(), null).onLoginSucceeded(token)
    }

    companion object {
        /** How long a sent code can be used. */
        const val CODE_VALIDITY_MILLIS = 300_000L
        const val REQUEST_CODE = 0x4c43

        /** Whether a page opened for [REQUEST_CODE] ended with the member signed in. */
        fun isSignedIn(requestCode: Int, resultCode: Int) = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
    }
}
