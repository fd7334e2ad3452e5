/*
 * Shows a single-selection list of cards, each row rendering a radio icon, the title with its
 * code, and a card image. A row click goes through ActionClickListener id 0 to the holder's
 * listener, which is set at creation to SelectItemAction. That action marks the clicked item
 * selected and rebinds every row.
 */
package obrevel.list

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import o8.MemberObreVelItemBinding
import app.referee.link.CardImageLoader
import app.referee.link.layoutInflater
import com.torlanix.R

class ObreVelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this property does not redraw the list by itself.
     */
    var items: List<ObreVelItemWrapper> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ItemViewHolder, so this cast holds.
        holder as ItemViewHolder
        val item = items[position]

        with(MemberObreVelItemBinding.bind(holder.itemView)) {
            if (item.isSelected) {
                selectIcon.text = selectIcon.context.getString(R.string.icon_radio_selected)
                selectIcon.setTextColor(Color.parseColor("#3B82F6"))
            } else {
                selectIcon.text = selectIcon.context.getString(R.string.icon_radio_unselected)
                selectIcon.setTextColor(Color.parseColor("#A0A3A9"))
            }
            cardTitle.text = "${item.title} ${item.code}"

            CardImageLoader.getInstance(holder.context)
                .load(item.cardImageUrl, cardImage, R.drawable.default_member_card, ImageLoadCallback(this, holder))

            // The listener is set again on every bind, so a recycled row reports its current item.
            holder.itemView.setOnClickListener(ActionClickListener(id = 0, holder, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.layoutInflater
        val binding = MemberObreVelItemBinding.bind(
            inflater.inflate(R.layout.member_card_point_transer_item, parent, false)
        )

        val holder = ItemViewHolder(binding.root)
        holder.listener = SelectItemAction(this)
        return holder
    }
}
