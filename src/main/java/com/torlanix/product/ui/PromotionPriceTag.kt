/*
 * A text view that shows a promotion label and hides itself when the label is null or empty.
 */
package com.torlanix.product.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A card's promotion label; hidden while there is none. */
class PromotionPriceTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    fun setHideableText(label: String?) {
        text = label
        // GONE rather than INVISIBLE, so an empty tag takes no space.
        visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
