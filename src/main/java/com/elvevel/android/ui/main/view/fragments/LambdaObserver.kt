/*
 * Wraps a lambda as an Observer that passes each value to it. equals and hashCode follow the
 * wrapped function, so any Observer that is also a FunctionAdapter with the same delegate compares
 * equal. kind is not read here.
 */
package com.elvevel.android.ui.main.view.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(val kind: Int, private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        callback(t)
    }

    override fun getFunctionDelegate(): (T) -> Unit = callback

    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter) &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
