/*
 * Function object that, when invoked, returns the activity's defaultViewModelProviderFactory,
 * reading it fresh on every call instead of storing it.
 */
package com.soltetor.ui.pdfViewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PDFViewerProviderFactory(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {

        return activity.defaultViewModelProviderFactory
    }
}
