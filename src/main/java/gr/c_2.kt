package gr

import events.EventBusProvider

/** The app's event bus as the favourite calls reach it: b() gives the bus, e() posts an event. */
class c_2 private constructor() {
    fun e(event: Any) = EventBusProvider.instance().post(event)

    companion object {
        private val bus = c_2()

        @JvmStatic
        fun b(): c_2 = bus
    }
}
