package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.error.ErrorHandler
import app.referee.link.ToastNotifier
import app.ui.addFavorite
import app.ui.removeFavorite
import favorite.FavoriteStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torlanix.R

/**
 * The heart on a product: a click adds the bound sale page to the member's favourites, or removes
 * it when it is one already. It shows selected while the sale page is a favourite.
 */
class FavoriteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    var favoriteStore: FavoriteStore? = FavoriteStore(context)

    /** GA category of the screen the button is on; no GA event is sent without it. */
    var gaCategory: String? = null
    var itemName: String? = null
    var price: Double = 0.0
    var itemCategory: String? = null
    var itemVariant: String? = null
    var itemBrand: String? = null
    var itemImageUrl: String? = null
    /** The add-to-cart type of the card the button is on, for tracking. */
    private var addToCartType: String? = null

    private var salePageId = 0

    init {
        setOnClickListener { toggle() }
    }

    fun setFrom(from: String?) {
        gaCategory = from
    }

    fun setViewType(type: String?) {
        addToCartType = type
    }

    fun setItemInfo(title: String, price: Double, imageUrl: String?, categoryName: String?) {
        itemName = title
        this.price = price
        itemImageUrl = imageUrl
        itemCategory = categoryName
    }

    fun bindSalePageId(salePageId: Int, isFavorite: Boolean) {
        this.salePageId = salePageId
        isSelected = isFavorite || isFavorite(salePageId)
    }

    private fun isFavorite(id: Int): Boolean = favoriteStore?.ids?.contains(id.toString()) == true

    fun toggle() {
        val id = salePageId
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch {
            try {
                if (isFavorite(id)) {
                    removeFavorite(id)
                    // A removal the shop refused (e.g. the member is signed out) is told.
                    if (isFavorite(id)) ToastNotifier.show(context, context.getString(R.string.data_error))
                } else {
                    addFavorite(id)
                }
                isSelected = isFavorite(id)
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
            }
        }
    }
}
