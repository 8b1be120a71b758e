/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash follow the wrapped
 * function. Two wrappers around the same function therefore compare equal.
 */
package za.co.immedia.smartbillboards.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class VideoBillboardObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    /**
     * Each emitted value, null included, goes straight to the function.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
