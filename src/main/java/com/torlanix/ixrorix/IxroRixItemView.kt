/*
 * Builds a staff-board tile from the staff_board_item_view layout, fills it from a
 * StaffBoardRelatedWork in bind, and keeps its image square while measuring. The three child views
 * are looked up once in init and reused on every bind.
 */
package com.torlanix.ixrorix

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.referee.link.CardImageLoader
import com.torlanix.R
import com.torlanix.base.views.custom.FavoriteButton
import model.StaffBoardItemType
import model.StaffBoardRelatedWork

/** One staff-board work as a tile: its square cover picture, its title and the heart of the sale page it features. */
class IxroRixItemView(context: Context) : LinearLayout(context) {

    private val imageView: ImageView
    private val titleView: TextView
    private val favButton: FavoriteButton

    init {
        orientation = VERTICAL
        // inflate attaches the layout to this view, so the lookups below search its children. A
        // missing id fails at once on !!.
        inflate(context, R.layout.staff_board_item_view, this)
        imageView = findViewById(R.id.staff_board_item_image)!!
        titleView = findViewById(R.id.staff_board_item_title)!!
        favButton = findViewById(R.id.staff_board_item_fav)!!
    }

    fun hideFavButton() {
        favButton.visibility = View.GONE
    }

    fun bind(work: StaffBoardRelatedWork, type: StaffBoardItemType) {
        titleView.text = work.title
        // The line count comes from the item type, and a longer title ends in an ellipsis.
        titleView.maxLines = type.titleLines
        titleView.ellipsize = TextUtils.TruncateAt.END
        favButton.bindSalePageId(work.salePageId, false)
        CardImageLoader.getInstance(context)
            .load(work.imageUrl, imageView, R.drawable.staff_board_item_placeholder, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The cover is square: as high as the tile is wide.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Only a known width that differs changes the height, so repeated measures at the same
        // width leave the params alone. For example, width 320 gives a 320-high image.
        if (width > 0 && imageView.layoutParams.height != width) {
            imageView.layoutParams.height = width
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
