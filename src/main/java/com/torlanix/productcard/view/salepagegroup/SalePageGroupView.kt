package com.torlanix.productcard.view.salepagegroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.data.model.salepagegroup.SalePageGroup

/** The other sale pages of a card's group, one tap target each; hidden when there is no group. */
class SalePageGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    enum class Type { ProductCard }

    private var onGroupItemClick: ((Int) -> Unit)? = null

    fun setOnGroupItemClickListener(listener: (Int) -> Unit) {
        onGroupItemClick = listener
    }

    /** One item per group member, the card's own page marked selected; a tap passes its index. */
    fun bind(salePageId: Int, group: SalePageGroup?, type: Type) {
        removeAllViews()
        visibility = if (group == null || group.salePageIds.isEmpty()) View.GONE else View.VISIBLE
        group?.salePageIds?.forEachIndexed { index, id ->
            addView(TextView(context).apply {
                text = "${group.title} ${index + 1}"
                isSelected = id == salePageId
                setOnClickListener { onGroupItemClick?.invoke(index) }
            })
        }
    }
}
