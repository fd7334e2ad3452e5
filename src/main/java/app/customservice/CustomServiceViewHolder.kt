/*
 * A holder for a customer-service list item that binds the icon and the five text views of its
 * layout to private properties. Each property is delegated to BannerViewHolder.findLazyView with a
 * resource id and the item view. The view's context is captured once at construction for use
 * alongside these views.
 */
package app.customservice

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.referee.link.BannerViewHolder
import com.torlanix.R

internal class CustomServiceViewHolder(view: View) : BaseViewHolder(view) {
    private val context: Context = view.context
    private val customerIcon: ImageView by BannerViewHolder.findLazyView<View, ImageView>(R.id.customer_icon, view)
    private val itemTitle: TextView by BannerViewHolder.findLazyView<View, TextView>(R.id.item_title, view)
    private val itemTitleContent: TextView by BannerViewHolder.findLazyView<View, TextView>(R.id.item_title_content, view)
    private val itemSubTitleContent: TextView by BannerViewHolder.findLazyView<View, TextView>(R.id.item_sub_title_content, view)
    private val itemMessageContent: TextView by BannerViewHolder.findLazyView<View, TextView>(R.id.item_message_content, view)
    private val itemDescription: TextView by BannerViewHolder.findLazyView<View, TextView>(R.id.item_description, view)
}
