package com.torlanix.product

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ItemViewHolder
import productholder.ItemDelegate

/** The list of a product page: its rows are [ItemDelegate.items], each bound by the holder of its type. */
open class BaseProductAdapter : RecyclerView.Adapter<ItemViewHolder<ProductItem>>() {
    val itemDelegate = ItemDelegate()

    /** Where the first row of type [type] is; -1 when there is none. */
    fun findPositionOf(type: Class<out ProductItem>): Int = itemDelegate.items.indexOfFirst { type.isInstance(it) }

    override fun getItemCount(): Int = itemDelegate.items.size

    override fun getItemViewType(position: Int): Int = itemDelegate.items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ProductItem> =
        itemDelegate.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ItemViewHolder<ProductItem>, position: Int) =
        holder.bind(itemDelegate.items[position])

    override fun onBindViewHolder(holder: ItemViewHolder<ProductItem>, position: Int, payloads: MutableList<Any>) =
        onBindViewHolder(holder, position)
}
