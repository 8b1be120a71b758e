/*
 * Adapts a Kotlin function to a LiveData Observer and passes each value to it. Equality and hash
 * come from the wrapped function, so adapters around the same function match.
 */
package za.co.immedia.alchemy.ondemand.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T>(val function: (T?) -> Unit) : Observer<T>,
    kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate
        else
            false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: T) {
        function(t)
    }

}
