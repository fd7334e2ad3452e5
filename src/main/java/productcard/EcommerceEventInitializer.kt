/*
 * Builds a fresh EventLiveData of SendEcommerceEvent values for e-commerce streams.
 */
package productcard

import event.EventLiveData

object EcommerceEventInitializer:()->EventLiveData<SendEcommerceEvent> {
    override fun invoke(): EventLiveData<SendEcommerceEvent> = EventLiveData()
}
