/*
 * Turns the JSON card list in its arguments into a vertical list of text rows, one per card, and
 * marks the selected card's row as selected. A tap only calls selectListener, so closing the sheet
 * is up to the listener's owner. show opens the sheet under TAG.
 */
package com.torlanix.brivanor.v2.loyaltypoint.switchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import config.AppConfig
import loyaltypoint.MemberCardWrapper

/** Lists the member's cards (JSON under arg_card_list); picking one hands it to selectListener. */
class SwitchCardBottomSheet : BottomSheetDialogFragment() {
    var selectListener: ((MemberCardWrapper) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Parses with a TypeToken so that the element type MemberCardWrapper is kept despite
        // generic erasure.
        val cards: List<MemberCardWrapper> = AppConfig.gson.fromJson(
            requireArguments().getString("arg_card_list"),
            object : TypeToken<List<MemberCardWrapper>>() {}.type,
        )
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        cards.forEach { card ->
            list.addView(TextView(requireContext()).apply {
                // Each row shows the card's title and code separated by a space.
                text = card.title + " " + card.code
                isSelected = card.isSelected
                setOnClickListener { selectListener?.invoke(card) }
            })
        }
        return list
    }

    /**
     * Uses the fixed TAG, so the open sheet can be found again with findFragmentByTag.
     */
    fun show(manager: FragmentManager) = show(manager, TAG)

    companion object {
        const val TAG = "SwitchCardBottomSheet"
    }
}
