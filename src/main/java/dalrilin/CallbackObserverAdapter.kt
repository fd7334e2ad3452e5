/*
 * Wraps a Kotlin function as a LiveData Observer that passes each onChanged value to it; equals
 * and hashCode follow the wrapped function, so two adapters around the same function compare
 * equal.
 */
package dalrilin

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CallbackObserverAdapter(
    private val function: (@ParameterName(name = "t") Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is Observer<*>) {
            if (other is FunctionAdapter) {
                result = function == other.getFunctionDelegate()
            }
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
