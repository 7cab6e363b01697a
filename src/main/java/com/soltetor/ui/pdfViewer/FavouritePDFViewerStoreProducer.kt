/*
 * Zero-argument function returning the activity's ViewModelStore on each call, so ViewModels
 * obtained through it share that activity's store.
 */
package com.soltetor.ui.pdfViewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FavouritePDFViewerStoreProducer(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {

        return activity.viewModelStore
    }
}
