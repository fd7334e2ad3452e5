/*
 * Drives the forgotten-card page through the view model it shares with the verify code page. The
 * send button passes the country code and phone on, and codeSent opens the verify code page; once
 * verified is true, the phone's cards are fetched and drawn as check boxes. The bind button sends
 * the checked cards' codes. The counts come back as a popup, and any failed call shows a toast.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.forgetcard.DismissPopupAction
import app.ui.forgetcard.ForgetCardNavigation
import app.ui.forgetcard.LoyaltyPointManager
import app.ui.forgetcard.VerifyCodeStabilityHolder
import com.torlanix.R
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

/**
 * Forgotten cards (route ForgetMemberCardFragment, from the bind page): the member's phone gets a
 * code (verify code page), then the cards registered to it are listed to bind.
 */
class ForgetMemberCardFragment : Fragment() {
    /**
     * Activity scope, so this page and the verify code page share one instance, with its phone and
     * verified state.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[ForgetMemberCardViewModel::class.java] }
    val cardManagerViewModel by lazy { ViewModelProvider(requireActivity())[com.torlanix.brivanor.v3.cardmanager.MemberCardManagerViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.forget_member_card_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val country = view.findViewById<EditText>(R.id.forget_card_country_code)!!
        val phone = view.findViewById<EditText>(R.id.forget_card_phone)!!
        val list = view.findViewById<LinearLayout>(R.id.forget_card_list)!!
        val bind = view.findViewById<View>(R.id.forget_card_bind)!!
        view.findViewById<View>(R.id.forget_card_send_code)!!.setOnClickListener {
            viewModel.sendCode(country.text.toString(), phone.text.toString())
        }
        viewModel.codeSent.observe(viewLifecycleOwner) { ForgetCardNavigation(this)(VerifyCodeStabilityHolder) }
        // verified starts false and stays true once set, so when this view is made again after the
        // verify code page pops, the observer gets true at once and the list is fetched.
        viewModel.verified.observe(viewLifecycleOwner) { if (it) viewModel.refresh() }
        viewModel.cards.observe(viewLifecycleOwner) { cards ->
            list.removeAllViews()
            cards.forEach { card ->
                list.addView(CheckBox(requireContext()).apply {
                    text = getString(R.string.forget_card_item, card.CardName, card.CardCode)
                    // The card code rides on the check box and is read back as a String by the
                    // bind button.
                    tag = card.CardCode
                })
            }
            bind.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        }
        bind.setOnClickListener {
            // With three boxes of which the first and third are checked, this gives those two
            // codes in list order.
            val chosen = (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.filter { it.isChecked }.map { it.tag as String }
            if (chosen.isNotEmpty()) viewModel.bind(chosen)
        }
        viewModel.bindResult.observe(viewLifecycleOwner) { result ->
            val popup = NormalCustomPopup.NormalCustomPopupBuilder.create(
                title = getString(R.string.forget_card_bind_result, result.successCount, result.failCount),
            )
            // One action object serves both buttons, so confirming and cancelling take the same
            // path.
            val action = DismissPopupAction(LoyaltyPointManager(result), popup, this)
            popup.confirmListener = action
            popup.dismissListener = action
            popup.show(parentFragmentManager, "NormalCustomDialog")
        }
        // A null message, given when the shop sent none, falls back to the generic failure text.
        viewModel.failed.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message ?: getString(R.string.member_card_operation_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
