package app.brivanor

import app.brivanor.model.BrivaNorSimpleItem

/** A small card's photo action, passed on to the adapter's action listener. */
class LoginRepository(private val adapter: BrivaNorAdapter) : (PhotoAction) -> Unit {
    override fun invoke(action: PhotoAction) {
        adapter.onActionListener?.invoke(action)
    }
}

/** A tapped simple row, passed on to the adapter's card click listener. */
class BannerViewHolder(private val adapter: BrivaNorAdapter) : (BrivaNorSimpleItem) -> Unit {
    override fun invoke(item: BrivaNorSimpleItem) {
        adapter.onCardClickListener?.invoke(item)
    }
}
