/*
 * Builds a fresh EventLiveData of untyped values for the add-to-favourite stream.
 */
package productcard

import event.EventLiveData

object AddToFavEventInitializer : ()->EventLiveData<Any>{
    override fun invoke(): EventLiveData<Any> = EventLiveData()
}
