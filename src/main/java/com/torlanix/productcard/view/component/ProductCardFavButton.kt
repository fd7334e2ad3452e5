package com.torlanix.productcard.view.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A card's favourite (heart) button: checked while the page is a favourite. */
class ProductCardFavButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    var isFavorite: Boolean = false
        private set

    init {
        setImageResource(android.R.drawable.btn_star)
    }

    /** Checks or unchecks at once, as a click does. */
    fun setChecked(checked: Boolean) {
        isFavorite = checked
        isSelected = checked
        setImageResource(if (checked) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
    }

    /** Shows the state a card was set up with, with no animation. */
    fun setCheckWithoutAnimation(checked: Boolean) = setChecked(checked)
}
