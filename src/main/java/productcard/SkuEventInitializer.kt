/*
 * Builds a fresh EventLiveData of untyped values for the SKU selection stream.
 */
package productcard

import event.EventLiveData

object SkuEventInitializer: ()->EventLiveData<Any> {
    override fun invoke(): EventLiveData<Any>  = EventLiveData()
}
