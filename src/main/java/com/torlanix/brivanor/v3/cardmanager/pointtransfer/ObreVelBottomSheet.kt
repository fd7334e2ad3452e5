/*
 * Shows a bottom sheet whose cards arrive as JSON in the arguments. newInstance serializes the
 * list with Gson under ARG_CARDS, and onCreateView reads it back into the adapter, so the list is
 * rebuilt from the arguments whenever the view is made. The confirm button hands the sheet and the
 * adapter to TransferConfirmClickListener, and the cancel button goes to OnClickRouter with 1.
 */
package com.torlanix.brivanor.v3.cardmanager.pointtransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import obrevel.list.ItemListTypeToken
import obrevel.list.ObreVelAdapter
import obrevel.list.ObreVelItemWrapper
import obrevel.list.TransferConfirmClickListener
import com.torlanix.R

/**
 * Picks the member card that the online card's points go to: the cards as a radio list, and a
 * button that asks to confirm the transfer to the selected one, and one that closes the picker.
 */
class ObreVelBottomSheet : BottomSheetDialogFragment() {
    /** Told the code of the card the member confirmed. */
    var onTransferConfirmed: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val adapter = ObreVelAdapter().apply {
            // A missing ARG_CARDS parses as "[]", an empty list; the type token keeps the element
            // type Gson needs for a generic List.
            items = Gson().fromJson<List<ObreVelItemWrapper>>(arguments?.getString(ARG_CARDS) ?: "[]", ItemListTypeToken().type)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // this.adapter names the RecyclerView's property, which the local adapter val
                // would otherwise shadow.
                this.adapter = adapter
            })
            addView(Button(context).apply {
                text = context.getString(R.string.member_card_manager_transfer_point_popup_title)
                setOnClickListener(TransferConfirmClickListener(this@ObreVelBottomSheet, adapter))
            })
            addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener(app.ui.clicks.OnClickRouter(this@ObreVelBottomSheet, 1))
            })
        }
    }

    companion object {
        const val ARG_CARDS = "arg_cards"

        fun newInstance(onlineCardName: String, onlineCardCode: String, transferPoint: BigDecimal, cards: List<ObreVelItemWrapper>) =
            ObreVelBottomSheet().apply {
                arguments = Bundle().apply {
                    // The online card's name and code and the amount sit under plain string keys
                    // beside ARG_CARDS.
                    putString("arg_online_card_name", onlineCardName)
                    putString("arg_online_card_code", onlineCardCode)
                    // BigDecimal is Serializable, so the amount keeps its exact scale in the
                    // bundle.
                    putSerializable("arg_transfer_point", transferPoint)
                    putString(ARG_CARDS, Gson().toJson(cards))
                }
            }
    }
}
