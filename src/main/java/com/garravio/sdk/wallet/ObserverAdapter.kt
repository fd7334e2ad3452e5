/*
 * Wraps a function as a LiveData observer. Equality and hash code follow the wrapped function, so
 * two adapters around the same function instance compare equal.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: (T?) -> Unit): Observer<T?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: T?) {
        function(t)
    }


}
