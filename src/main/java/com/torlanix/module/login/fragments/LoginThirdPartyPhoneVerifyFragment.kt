package com.torlanix.module.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.afterlogin.AfterLoginHelper
import app.ui.clicks.OnClickRouter
import com.torlanix.R

/**
 * Asks a member whom the third-party login has just registered to verify their mobile number;
 * they may skip it, and the login then finishes with the session it gave.
 */
class LoginThirdPartyPhoneVerifyFragment : Fragment() {
    /** The number's verification on this page: whether the member skipped it. */
    class PhoneVerifyViewModel : ViewModel() {
        val skipped = MutableLiveData(false)

        fun skipVerify() {
            skipped.value = true
        }
    }

    /** The login page's session waiting for the verification: its token and how the login finishes. */
    class LoginViewModel : ViewModel() {
        var token = ""
        var afterLogin: AfterLoginHelper? = null

        fun onVerifySkipped() {
            afterLogin?.onLoginSucceeded(token)
        }
    }

    fun getPhoneVerifyViewModel() = ViewModelProvider(this)[PhoneVerifyViewModel::class.java]

    fun getLoginViewModel() = ViewModelProvider(requireActivity())[LoginViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val skip = Button(context).apply {
            setText(R.string.login_phone_verify_skip)
            setOnClickListener(OnClickRouter(this@LoginThirdPartyPhoneVerifyFragment, 4))
        }
        // A skip is taken once.
        getPhoneVerifyViewModel().skipped.observe(viewLifecycleOwner) { skip.isEnabled = !it }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.login_phone_verify_title) })
            addView(skip)
        }
    }
}
