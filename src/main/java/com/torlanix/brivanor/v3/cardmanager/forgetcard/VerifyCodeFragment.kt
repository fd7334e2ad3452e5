package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.forgetcard.VerifyCodeRouteOptions
import com.torlanix.R

/** The code sent to the phone (route ForgetMemberCardVerifyCodeFragment); a right code goes back to the card list. */
class VerifyCodeFragment : Fragment() {
    private val viewModel by lazy { ViewModelProvider(requireActivity())[ForgetMemberCardViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.forget_card_verify_code_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val code = view.findViewById<EditText>(R.id.verify_code_field)!!
        val error = view.findViewById<View>(R.id.verify_code_error)!!
        val type = arguments?.getString(VerifyCodeRouteOptions.VERIFY_TYPE) ?: VerifyCodeRouteOptions.VERIFY_TYPE_FORGOTTEN_CARD
        view.findViewById<View>(R.id.verify_code_confirm)!!.setOnClickListener { viewModel.checkCode(type, code.text.toString()) }
        viewModel.failed.observe(viewLifecycleOwner) { error.visibility = View.VISIBLE }
        viewModel.verified.observe(viewLifecycleOwner) { if (it) parentFragmentManager.popBackStack() }
    }
}
