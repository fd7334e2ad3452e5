/*
 * Builds a fresh EventLiveData of ShowSkuEvent values for the SKU display stream.
 */
package productcard

import event.EventLiveData

object ShowSkuEventInitializer: ()->EventLiveData<ShowSkuEvent> {
    override fun invoke(): EventLiveData<ShowSkuEvent> = EventLiveData()
}
