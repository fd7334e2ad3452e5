/*
 * Wraps a plain function as a LiveData Observer and passes each value to it.
 */
package app.wallet.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter, Any() {
    override fun getFunctionDelegate(): Function<*> {
        return (this.function) as Function<*>
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equality goes by the wrapped function. A second adapter around the same function therefore
     * matches the first, for example when removing an observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return (this.function).hashCode()
    }
}
