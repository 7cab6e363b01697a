/*
 * Gives every item of a RecyclerView the same spacing: around each item, with no doubled gap
 * between neighbours. displayMode says how the list runs: HORIZONTAL (0) or VERTICAL (1).
 */
package com.soltetor.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EqualSpacingItemDecoration(private val spacing: Int, private val displayMode: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        if (displayMode == HORIZONTAL) {
            outRect.left = spacing
            outRect.right = if (isLast) spacing else 0
            outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = spacing
            outRect.bottom = if (isLast) spacing else 0
        }
    }

    companion object {
        private const val HORIZONTAL = 0
    }
}
