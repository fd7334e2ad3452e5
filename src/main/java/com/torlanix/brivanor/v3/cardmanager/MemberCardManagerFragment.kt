/*
 * Shows the member's cards, rebuilding every row each time the view model's cards emit. Each row's
 * remove and transfer buttons depend on whether the card is the default and on the operations the
 * shop enables. Clicks go to the view model either through lambda classes or through a bottom
 * sheet for the default card's transfer. Success raises a popup. Binding happens on a separate
 * page reached by the router, and onResume reloads so that a newly bound card appears on return.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.coroutines.getMemberCardMeta
import kotlinx.coroutines.launch
import com.torlanix.R
import com.torlanix.brivanor.v3.dialog.MemberCardOperationSuccessPopup
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.nineyirouter.TorlanixRouter
import ea.RemoveCardLambda
import ea.RemoveSuccessDismissLambda
import ea.TransferPointLambda
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.ObreVelBottomSheet
import obrevel.list.ObreVelItemWrapper
import routeinfo.RoutingNames

/**
 * The member card manager (route MemberCardManagerActivity): the member's cards with their points;
 * a card may be removed or give its points to the default card, and a new card bound by its code.
 */
class MemberCardManagerFragment : Fragment() {
    /**
     * The view model is scoped to this fragment, and cardViewModel() hands out that same instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MemberCardManagerViewModel::class.java] }

    fun cardViewModel(): MemberCardManagerViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.member_card_manager_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.member_card_list)!!
        val bind = view.findViewById<View>(R.id.member_card_bind_button)!!
        // The shop's member card switch decides whether new cards can be bound here.
        val cardEnabled = arguments?.getBoolean("memberCardEnabled", true) ?: true
        bind.setOnClickListener {
            TorlanixRouter.route(RoutingNames.routingMemberBindCardFragment).navigate(requireActivity())
        }
        // The member's card kind and level.
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed fetch gives null, so the meta text is left as the layout sets it.
            getMemberCardMeta().getOrNull()?.let {
                view.findViewById<TextView>(R.id.member_card_meta)!!.text = getString(R.string.member_card_meta, it.CardName, it.CardLevel)
            }
        }
        viewModel.cards.observe(viewLifecycleOwner) { cards ->
            bind.visibility = if (cardEnabled && viewModel.findOperation(MembershipCardOperationType.Binding)?.enabled == true) View.VISIBLE else View.GONE
            // Clearing first keeps a reload from adding the rows a second time.
            list.removeAllViews()
            cards.forEach { list.addView(cardRow(list, it)) }
        }
        viewModel.loadingEvent().observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.member_card_progress)!!.visibility = if (it.isLoading) View.VISIBLE else View.GONE
        }
        viewModel.errorEvent().observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.member_card_operation_failed, Toast.LENGTH_SHORT).show()
        }
        viewModel.removeSuccessEvent.observe(viewLifecycleOwner) {
            // The message names the removed card by its title.
            val popup = MemberCardOperationSuccessPopup.newInstance(getString(R.string.member_card_remove_success, it.cardTitle))
            popup.onDismiss = RemoveSuccessDismissLambda(this, popup)
            popup.show(parentFragmentManager, "MemberCardOperationSuccessPopup")
        }
    }

    /** Cards bound elsewhere (the bind page) show when the manager comes back. */
    override fun onResume() {
        super.onResume()
        // Runs on each return to the page, and also on first show, so it adds to whatever the view
        // model loads on its own.
        viewModel.reload()
    }

    private fun cardRow(parent: ViewGroup, card: MemberCardItem): View {
        val row = layoutInflater.inflate(R.layout.member_card_manager_item, parent, false)
        row.findViewById<TextView>(R.id.member_card_title)!!.text = card.cardTitle
        row.findViewById<TextView>(R.id.member_card_code)!!.text = card.cardCode
        row.findViewById<TextView>(R.id.member_card_point)!!.text = getString(R.string.member_card_points, (card.point ?: java.math.BigDecimal.ZERO).toPlainString())
        // The default card can't be given up; the others show what the shop allows.
        fun action(id: Int, type: MembershipCardOperationType, onClick: (MemberCardItem) -> Unit) {
            val button = row.findViewById<View>(id)!!
            // The default card's buttons are hidden. Another card's button shows only when its
            // operation is enabled; a disabled or unknown operation hides it.
            button.visibility = if (!card.isDefault && viewModel.findOperation(type)?.enabled == true) View.VISIBLE else View.GONE
            button.setOnClickListener { onClick(card) }
        }
        action(R.id.member_card_remove, MembershipCardOperationType.Remove, RemoveCardLambda(this))
        action(R.id.member_card_transfer, MembershipCardOperationType.TransferPoint, TransferPointLambda(this))
        // The default (online) card may give its points to one of the others, picked in a sheet.
        val others = viewModel.cards.value.orEmpty().filter { !it.isDefault }
        // This overrides the default row's transfer button after action() hid it. It shows only
        // with at least one other card and TransferPoint enabled, and its click opens the sheet
        // instead of TransferPointLambda.
        if (card.isDefault && others.isNotEmpty() && viewModel.findOperation(MembershipCardOperationType.TransferPoint)?.enabled == true) {
            row.findViewById<View>(R.id.member_card_transfer)!!.apply {
                visibility = View.VISIBLE
                setOnClickListener { pickTransferTarget(card, others) }
            }
        }
        return row
    }

    private fun pickTransferTarget(card: MemberCardItem, others: List<MemberCardItem>) {
        // The fourth argument is true only for the first of the other cards.
        val items = others.mapIndexed { i, it -> ObreVelItemWrapper(it.cardCode, it.cardTitle, "", i == 0) }
        // A card with no points is passed to the sheet as zero.
        val sheet = ObreVelBottomSheet.newInstance(card.cardTitle, card.cardCode, card.point ?: java.math.BigDecimal.ZERO, items)
        sheet.onTransferConfirmed = { target ->
            sheet.dismiss()
            viewModel.transferPointTo(card, target)
        }
        // The child fragment manager ties the sheet to this fragment's lifetime.
        sheet.show(childFragmentManager, "ObreVelBottomSheet")
    }
}
