package brabedor

import app.productcard.binding.ProductCardBinder

/** Creates a [ProductCardBinder] for the given item view. */
class ViewCreator : (ProductCardItemView) -> ProductCardBinder {
    override fun invoke(it: ProductCardItemView): ProductCardBinder {
        // The binder takes its context from the item view itself.
        return ProductCardBinder(it.context, it)
    }

    /**
     * Holds no state, so one instance serves all views.
     */
    companion object {
        val instance = ViewCreator()
    }
}
