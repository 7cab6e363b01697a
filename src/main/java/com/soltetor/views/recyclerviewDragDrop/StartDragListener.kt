/*
 * Lets a list row ask its screen to start dragging it; the bookmark list's handle calls it when
 * touched.
 */
package com.soltetor.views.recyclerviewDragDrop

import androidx.recyclerview.widget.RecyclerView

interface StartDragListener {
    fun requestDrag(viewHolder: RecyclerView.ViewHolder?)
}
