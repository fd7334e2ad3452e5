/*
 * Supplies a new, empty ObservableLiveData of Any? on each call.
 */
package app.melnolor

import livedata.ObservableLiveData

object ObservableLiveDataFactory : Function0<ObservableLiveData<Any?>> {

    override fun invoke(): ObservableLiveData<Any?> = ObservableLiveData()
}
