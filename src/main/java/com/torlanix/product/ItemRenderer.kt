package com.torlanix.product

/** Tells a product page's list that its items changed and are to be shown again. */
class ItemRenderer private constructor() {
    companion object {
        @JvmField
        val instance = ItemRenderer()
    }
}
