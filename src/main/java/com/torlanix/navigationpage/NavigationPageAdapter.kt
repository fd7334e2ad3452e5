/*
 * Binds sidebar rows to single-TextView rows. Each row shows its title and gets a start padding
 * that grows with its level, and a tap hands the row's NavigationTarget to the callback the
 * adapter was built with.
 */
package com.torlanix.navigationpage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import navigation.NavigationTarget
import sidebar.SidebarCategoryNavItem
import sidebar.SidebarContentItem

/** The navigation page's rows: categories (children indented by level) and content entries. */
class NavigationPageAdapter(
    private val onClick: (NavigationTarget) -> Unit,
) : RecyclerView.Adapter<NavigationPageAdapter.RowHolder>() {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    var items: List<Any> = emptyList()
        private set

    /** Takes the new rows; a change of count redraws the list, else the rows rebind on the page's refresh event. */
    fun setItems(rows: List<Any>): Boolean {
        // Checked before items is replaced. For example, 12 rows swapped for 12 returns true with
        // no notify, so the caller has to trigger the rebind itself.
        val sameCount = rows.size == items.size
        items = rows
        if (!sameCount) notifyDataSetChanged()
        return sameCount
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.navigation_page_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Rows other than these two sidebar types throw, so setItems must only get them.
        val (title, level, target) = when (val item = items[position]) {
            is SidebarCategoryNavItem -> Triple(item.sidebarTitle, item.level, item.navTarget)
            is SidebarContentItem -> Triple(item.sidebarTitle, 0, item.target)
            else -> throw IllegalStateException("unknown row $item")
        }
        holder.text.text = title
        val indent = holder.text.resources.displayMetrics.density * 16
        // At density 2, indent is 32px: a level-1 row starts at 64px, a content row at 32px, and
        // every row ends at 32px.
        holder.text.setPaddingRelative(((level + 1) * indent).toInt(), 0, indent.toInt(), 0)
        holder.text.setOnClickListener { onClick(target) }
    }
}
