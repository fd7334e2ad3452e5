/*
 * Builds a fresh EventLiveData of SendClickShoppingCartEvent values for the cart-click stream.
 */
package productcard

import event.EventLiveData

object SkuSelectEventInitializer: ()->EventLiveData<SendClickShoppingCartEvent> {
    override fun invoke(): EventLiveData<SendClickShoppingCartEvent> = EventLiveData()
}
