/*
 * Adapts a plain function into a LiveData Observer, passing each onChanged value straight to that
 * function. Equality and hash code follow the wrapped function, so LiveData treats separate
 * wrappers around the same function as one observer.
 */
package com.soltetor.ui.pdfViewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer class that wraps an event handler function to be used with LiveData.
 *
 * @param function Function to invoke when LiveData value changes.
 */
private class FavouritePDFViewerObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    /**
     * Checks if this observer is equal to another object.
     * Two observers are equal if their underlying event handler functions are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Accepts any Observer that is also a FunctionAdapter, not only this class, so the
        // comparison rests on the delegate alone.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /** Gets the underlying event handler function delegate. */
    override fun getFunctionDelegate(): Function<*> = function

    /** Calculates hash code based on the underlying event handler function. */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /** Invokes the event handler when LiveData value changes. */
    override fun onChanged(t: Any?) {
        function(t)
    }
}
