/*
 * Builds a fresh EventLiveData of ClickEvent values for click streams.
 */
package productcard

import event.EventLiveData

object ClickEventInitializer:()->EventLiveData<ClickEvent> {
    override fun invoke(): EventLiveData<ClickEvent> = EventLiveData()
}
