/*
 * Binds a card code to the member. The code is typed in, checked against the Binding operation's
 * code length, and then sent through the view model. The view model's events decide the outcome:
 * an error view, a toast, or a success popup. Both the popup's dismissal and the dismiss event
 * leave the page through BackPressLambda. The forgotten-card link is shown or hidden by its own
 * fetch, and reload() runs last, after every observer is attached.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.torlanix.R
import com.torlanix.brivanor.v3.dialog.MemberCardOperationSuccessPopup
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import ea.BackPressLambda
import ea.CardCodeTextWatcher
import ea.ForgetCardNavigationLambda

/** The views of the bind page that the code reads. */
class MemberBindCardBinding(root: View) {
    val codeField: EditText = root.findViewById(R.id.member_card_code_field)!!
    val codeErrorView: View = root.findViewById(R.id.member_card_code_error)!!
}

/** Binds a card to the member by its code (route MemberBindCardFragment); the page closes when it is bound. */
class MemberBindCardFragment : Fragment() {
    lateinit var binding: MemberBindCardBinding
    private val viewModel by lazy { ViewModelProvider(this)[MemberCardManagerViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.member_bind_card_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = MemberBindCardBinding(view)
        // cards may emit many times, so the flag adds the text watcher only once, on the first
        // emission where a Binding operation exists.
        var watched = false
        viewModel.cards.observe(viewLifecycleOwner) {
            val bind = viewModel.findOperation(MembershipCardOperationType.Binding)
            if (bind != null && !watched) {
                watched = true
                binding.codeField.addTextChangedListener(CardCodeTextWatcher(bind, this))
            }
        }
        view.findViewById<View>(R.id.member_card_bind_submit)!!.setOnClickListener {
            val code = binding.codeField.text.toString()
            // The length check is skipped when the length can't be parsed. With "10", a
            // 9-character code shows the error and no request is made; with "" any code is sent.
            val length = viewModel.findOperation(MembershipCardOperationType.Binding)?.cardCodeLength?.toIntOrNull()
            // A code of another length than the shop's cards is refused before asking the shop.
            if (length != null && code.length != length) showCodeError() else viewModel.bindCard(code)
        }
        val forgot = view.findViewById<View>(R.id.member_card_forgot)!!
        forgot.setOnClickListener {
            // The link does nothing until a Binding operation with a setting is known.
            viewModel.findOperation(MembershipCardOperationType.Binding)?.setting?.let(ForgetCardNavigationLambda(this))
        }
        // Finding forgotten cards is offered when the shop has it on for the member.
        viewLifecycleOwner.lifecycleScope.launch {
            val enabled = api.coroutines.MemberCardForgottenEnableFetcher(com.torlanix.base.config.AppConfigHelper.getMemberId()).fetch()
            // Only a Success whose data is true shows the link; a failure or false hides it.
            forgot.visibility = if ((enabled as? api.coroutines.ApiResponse.Success)?.data == true) View.VISIBLE else View.GONE
        }
        // An error from the shop shows the same error view as a code of the wrong length.
        viewModel.errorEvent().observe(viewLifecycleOwner) { showCodeError() }
        viewModel.noCodeEvent.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.member_card_bound_without_code, Toast.LENGTH_SHORT).show()
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            // A card that is the member's already: the shop gave its code back.
            viewModel.repository.membershipCardCode?.let { code -> Toast.makeText(requireContext(), getString(R.string.member_card_already_yours, code), Toast.LENGTH_SHORT).show() }
            BackPressLambda(this)(it)
        }
        viewModel.bindSuccessEvent.observe(viewLifecycleOwner) {
            val popup = MemberCardOperationSuccessPopup.newInstance(getString(R.string.member_card_bind_success))
            // The popup is closed first, then the page leaves with a null argument.
            popup.onDismiss = {
                popup.dismiss()
                BackPressLambda(this)(null)
            }
            popup.show(parentFragmentManager, "MemberCardOperationSuccessPopup")
        }
        viewModel.reload()
    }

    private fun showCodeError() {
        binding.codeErrorView.visibility = View.VISIBLE
    }
}
