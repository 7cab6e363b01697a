/*
 * Forwards each LiveData value to the wrapped function. Because equals and hashCode delegate to
 * that function, any Observer that is also a FunctionAdapter with the same delegate compares equal
 * to this one.
 */
package com.soltetor.ui.pdfViewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class SinglePDFViewerObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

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
