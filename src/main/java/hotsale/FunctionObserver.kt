/*
 * Adapts a Kotlin function to a LiveData Observer; equality and hash follow the wrapped function,
 * so two wrappers around the same function are equal.
 */
package hotsale

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)
    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter) && function == other.functionDelegate
    override fun hashCode(): Int = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
