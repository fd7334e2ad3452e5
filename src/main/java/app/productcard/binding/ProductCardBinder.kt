/*
 * Binds one product card view to a ProductCardViewModel for a given list position. bind obtains
 * the view model from the store owner and calls updateFavorite for the position. For card views,
 * it registers observers for card state and UI events and wires the favourite, cart and whole-card
 * taps. Sale page group containers get a group item tap that launches ProductSkuDialogTask. The
 * actions gathered by the registry during those observe calls are the ones clear later runs.
 */
package app.productcard.binding

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.referee.link.ViewClickBinder
import cardbinding.ProductCardCleaner
import productcard.repo.ProductCardStore
import kotlinx.coroutines.launch
import observing.ObserverRegistry
import productcard2.AddFavoriteProductSuspend
import productcard2.FavoriteToggleTask
import productcard2.ProductCardViewModel
import productcard2.ProductSkuDialogTask
import productcard2.ProductViewModelFactory
import salepage.SalePageGroupContainer

class ProductCardBinder(
    val context: Context,
    val view: View,

) : ProductCardCleaner {
    /**
     * One registry per binder, kept across repeated bind calls.
     */
    private val cleanupActions: ObserverRegistry =
        ObserverRegistry()

    override fun clear() {
        // Runs every action registered while observing
        for (action in cleanupActions.actions) {
            action()
        }
    }

    override fun bind(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, position: Int) {
        // ViewModelProvider uses this factory only when the owner holds no ProductCardViewModel
        // yet. Cards that share an owner therefore share one view model and are told apart by
        // position.
        ProductCardStore().let {
            ProductViewModelFactory(context, it)
        }.let { productViewModelFactory ->
            ViewModelProvider(viewModelStoreOwner, productViewModelFactory).get(ProductCardViewModel::class.java)
        }.run {
            updateFavorite(position)


            // The two type checks are independent, so a view implementing both interfaces gets
            // both sets of wiring.
            if (view is ProductCardView) {
                // State for this position feeds ItemSetupObserver, which redraws the card.
                cleanupActions.observe(
                    cards,
                    lifecycleOwner,
                    position,
                    ItemSetupObserver(
                        this@ProductCardBinder
                    )
                )
                // UI events go to a ProgressStateObserver built on this binder's context.
                cleanupActions.observe(
                    uiEventsFlow,
                    lifecycleOwner,
                    position,
                    ProgressStateObserver(
                        context
                    )
                )
                (view as ProductCardView).let { productCardView: ProductCardView ->
                    ViewClickBinder.bindClick(productCardView.favoriteButton) {
                        // A set listener first receives the card state fetched by position.
                        productCardView.onFavoriteButtonClickListener?.let {
                            invokeForKey(position, InfoCallbackAdapter(it))
                        }
                        // The checked state flips at once, before the launched task runs: a
                        // favourite card launches FavoriteToggleTask, any other launches
                        // AddFavoriteProductSuspend. Once it ends the heart shows the card's state,
                        // so a refused request turns it back.
                        val task = if ((view as ProductCardView).favoriteButton.isFavorite) {
                            (view as ProductCardView).favoriteButton.setChecked(false)
                            // The launched Job is kept so that its completion can resync the
                            // heart.
                            viewModelScope.launch(block = FavoriteToggleTask(true, null, this, position, position))
                        } else {
                            (view as ProductCardView).favoriteButton.setChecked(true)
                            viewModelScope.launch(block = AddFavoriteProductSuspend(true, null, this, position, position))
                        }
                        // invokeOnCompletion fires on success, failure or cancellation alike.
                        task.invokeOnCompletion {
                            // If no state is stored for the position, the checked state set above
                            // stays.
                            cards.get(position)?.let { productCardView.favoriteButton.setChecked(it.favorite.isFavorite) }
                        }
                    }


                    // Cart taps fetch the state by position and hand it to
                    // ShoppingCartInfoCallback.
                    ViewClickBinder.bindClick((view as ProductCardView).addShoppingCartButton) {

                        invokeForKey(
                            position,
                            ShoppingCartInfoCallback(position, this@ProductCardBinder, this)
                        )
                    }


                    // Whole-card taps are wired only when the view supplies a selection callback.
                    productCardView.itemViewClickListener?.let { itemViewClickListener ->
                        view.setOnClickListener(
                            ItemClickListener(
                                this,
                                position,
                                this@ProductCardBinder,
                                itemViewClickListener
                            )
                        )
                    }
                }
            }

            // The tapped group index goes to ProductSkuDialogTask next to the card position.
            if (view is SalePageGroupContainer) {
                (view as SalePageGroupContainer).salePageGroupView.setOnGroupItemClickListener { index: Int ->
                    viewModelScope.launch(block = ProductSkuDialogTask(true, null, this, position, index, position))
                }
            }
        }

    }
}
