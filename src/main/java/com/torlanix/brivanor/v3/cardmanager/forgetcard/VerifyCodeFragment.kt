/*
 * Binds the verify code page to the activity-scoped view model it shares with the forgotten-card
 * page. It sets which check the code is for and hooks the confirm, resend and retry buttons to
 * their listeners. It swaps the code entry for the error on a failure and leaves the page when
 * verified turns true.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.forgetcard.FragmentClickListener
import app.ui.forgetcard.NavigationClickListener
import app.ui.forgetcard.VerifyCodeRouteOptions
import app.ui.forgetcard.ViewStateClickListener
import com.torlanix.R

/**
 * The code sent to the phone (route ForgetMemberCardVerifyCodeFragment); a right code goes back to
 * the card list, a wrong one shows the error until the user enters a code again.
 */
class VerifyCodeFragment : Fragment() {
    val viewModel by lazy { ViewModelProvider(requireActivity())[ForgetMemberCardViewModel::class.java] }
    lateinit var binding: VerifyCodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.forget_card_verify_code_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = VerifyCodeBinding(view)
        // Set before any code is checked, since verifyCode sends verifyType; without the route
        // argument it is the forgotten-card check.
        viewModel.verifyType = arguments?.getString(VerifyCodeRouteOptions.VERIFY_TYPE) ?: VerifyCodeRouteOptions.VERIFY_TYPE_FORGOTTEN_CARD
        view.findViewById<View>(R.id.verify_code_confirm)!!.setOnClickListener(FragmentClickListener(this, 0))
        view.findViewById<View>(R.id.verify_code_resend)!!.setOnClickListener(NavigationClickListener(this, 0))
        view.findViewById<View>(R.id.verify_code_retry)!!.setOnClickListener(ViewStateClickListener(this, 0))
        // Every failure event hides the input and shows the error, whichever call failed.
        viewModel.failed.observe(viewLifecycleOwner) {
            binding.inputLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
        }
        // Only true pops; the initial false does nothing.
        viewModel.verified.observe(viewLifecycleOwner) { if (it) parentFragmentManager.popBackStack() }
    }
}
