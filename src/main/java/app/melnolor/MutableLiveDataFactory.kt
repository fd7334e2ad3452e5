/*
 * Supplies a new, empty MutableLiveData of Any? on each call.
 */
package app.melnolor

import androidx.lifecycle.MutableLiveData

object MutableLiveDataFactory : Function0<MutableLiveData<Any?>> {

    override fun invoke(): MutableLiveData<Any?> = MutableLiveData()
}
