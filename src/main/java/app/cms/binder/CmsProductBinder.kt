package app.cms.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cms.CmsImageUtils
import productcard.ProductCardContainer
import com.torlanix.R

/** Puts a CMS product's title, picture and price on its product card row. */
object CmsProductBinder {

    /**
     * [title] shows (in at most [maxTitleLines] lines) only while the module's title switch
     * [showTitle] is on; [tag] (its module's title) shows above the card, and the row reads out as
     * tag, title and price.
     */
    fun bind(view: View, title: String?, imageUrl: String?, priceText: String?, showTitle: Boolean, tag: String?, maxTitleLines: Int) {
        view.findViewById<TextView>(R.id.product_card_title)?.apply {
            text = title
            maxLines = maxTitleLines
            visibility = if (showTitle) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.product_card_price2)?.text = priceText
        view.contentDescription = listOfNotNull(tag, title, priceText).joinToString(" ")
        (view as? ProductCardContainer)?.setHeading(tag)
        (view.findViewById<View>(R.id.product_card_image) as? ImageView)?.let {
            CmsImageUtils.loadImage(view.context, it, imageUrl, ImageView.ScaleType.CENTER_CROP, imageUrl == null)
        }
    }
}
