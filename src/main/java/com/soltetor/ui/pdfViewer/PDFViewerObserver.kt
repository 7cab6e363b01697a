/*
 * Wraps a function as a LiveData Observer that forwards every value to it. Equality and hash code
 * come from the wrapped function, so wrappers around one function are interchangeable.
 */
package com.soltetor.ui.pdfViewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PDFViewerObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function(t)
    }
}
