/*
 * Each row is a bare CheckBox. The selection is kept in the mutable Card itself, so the picked
 * cards are the items whose isSelected is true.
 */
package app.ui.forgetcard

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The forgotten cards to pick from, one check box a card. */
class MemberCardSelectionAdapter : ListAdapter<MemberCardSelectionAdapter.Card, RecyclerView.ViewHolder>(Diff) {
    /** A card the list offers: its code, title, and whether it is picked. */
    class Card(val cardCode: String, val title: String, var isSelected: Boolean = false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = getItem(position)
        (holder.itemView as CheckBox).apply {
            // The listener is removed before isChecked is set. Otherwise a recycled box would
            // write this card's state into the card it showed before.
            setOnCheckedChangeListener(null)
            text = card.title
            isChecked = card.isSelected
            setOnCheckedChangeListener { _, checked -> card.isSelected = checked }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Card>() {
        override fun areItemsTheSame(oldItem: Card, newItem: Card) = oldItem.cardCode == newItem.cardCode
        /**
         * Contents count as the same only for the same instance, so a new list of fresh Card
         * objects rebinds every row even when the codes match.
         */
        override fun areContentsTheSame(oldItem: Card, newItem: Card) = oldItem === newItem
    }
}
