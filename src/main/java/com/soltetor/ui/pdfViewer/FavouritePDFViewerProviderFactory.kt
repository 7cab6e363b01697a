/*
 * Returns the activity's defaultViewModelProviderFactory each time it is invoked, rather than
 * capturing one factory when constructed.
 */
package com.soltetor.ui.pdfViewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FavouritePDFViewerProviderFactory(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {

        return activity.defaultViewModelProviderFactory
    }
}
