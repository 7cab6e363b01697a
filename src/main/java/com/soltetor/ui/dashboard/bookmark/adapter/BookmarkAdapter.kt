/*
 * Binds bookmarked PDF records into rows that can be sorted by dragging, and reorders that list in
 * place as rows are dragged. Each row's title comes from getTitleText, which adds a page suffix
 * for SVG files and an "[ICON]" marker. onBindViewHolder then swaps that marker for a single- or
 * multi-wave audio drawable, using the mirrored variant for Arabic. Touching a drag handle asks
 * startDragListener to begin a drag, and the touch callback then drives onRowSelected, onRowMoved
 * and onRowClear, each forwarded to onClickView. Handles are visible only after
 * enableDisableSort(true), which rebinds every row.
 */
package com.soltetor.ui.dashboard.bookmark.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.addImage
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.soltetor.views.recyclerviewDragDrop.ItemMoveCallback
import com.soltetor.views.recyclerviewDragDrop.StartDragListener
import java.util.Collections

class BookmarkAdapter(
    val context: Context,
    var appData: StoreAppData,
    private var list: ArrayList<DBPdfDataObject>,
    private var onClickView: OnClickView,
    private var startDragListener: StartDragListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    private var layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Changed only through enableDisableSort and read at bind time to show or hide every row's
     * drag handle.
     */
    private var isSortOptionEnable = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = layoutInflater.inflate(R.layout.row_subcategory_three_item, parent, false)
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        if (holder is ItemViewHolder) {
            holder.txtTitle.text = getTitleText(item)

            // add Icon
            if (item.audioCount == 1) {
                // getTitleText appended "[ICON]" whenever audioCount is above zero, so whichever
                // branch runs always finds a marker for addImage to replace.
                val iconID: Int = if (LocaleHelper.getLanguage(context) == StoreAppData.LANG_ARABIC) {
                    R.drawable.ic_music_single_wave_ar
                } else {
                    R.drawable.ic_music_single_wave
                }
                holder.txtTitle.addImage(
                    "[ICON]",
                    iconID,
                    context.resources.getDimensionPixelOffset(R.dimen.txt_size),
                    context.resources.getDimensionPixelOffset(R.dimen.txt_size)
                )
            } else if (item.audioCount > 1) {
                val iconID: Int = if (LocaleHelper.getLanguage(context) == StoreAppData.LANG_ARABIC) {
                    R.drawable.ic_music_multi_wave_ar
                } else {
                    R.drawable.ic_music_multi_wave
                }
                // The multi-wave icon gets the larger text dimension as its first size argument,
                // while the single-wave icon uses the normal size for both.
                holder.txtTitle.addImage(
                    "[ICON]",
                    iconID,
                    context.resources.getDimensionPixelOffset(R.dimen.txt_large_size),
                    context.resources.getDimensionPixelOffset(R.dimen.txt_size)
                )
            }

            // Visibility is set on every bind because holders are recycled, and a holder last
            // bound in sort mode would otherwise keep its handle shown.
            if (isSortOptionEnable) {
                holder.imgDrag.show()
            } else {
                holder.imgDrag.hide()
            }
        }
    }

    /**
     * Builds the row label starting from DBValueManager.getTitle. For example, an SVG record with
     * a null lastReadPage and audioCount 2 gives "<title>, <page string> 0 [ICON]".
     */
    private fun getTitleText(obj: DBPdfDataObject): String {
        var textMain = DBValueManager.getTitle(context, appData, obj)

        if (obj.fileType != null && obj.fileType == DBValueManager.FILE_TYPE_SVG) {
            textMain += ", ${context.getString(R.string.page)} ${obj.lastReadPage ?: 0}"
        }
        if (obj.audioCount > 0) {
            textMain += " [ICON]"
        }
        return textMain
    }

    /**
     * When items moved
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Moves the item by adjacent swaps, so the rows in between shift one place instead of
        // trading places with the dragged row. For example, moving from 1 to 3 swaps (1,2) and
        // then (2,3), so [A,B,C,D] becomes [A,C,D,B].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
            }
        }
        // The listener is called after the list has already been reordered, so it sees the new
        // order. notifyItemMoved then animates the row.
        onClickView.onMoved(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * on row move start
     */
    override fun onRowSelected(myViewHolder: RecyclerView.ViewHolder) {
        onClickView.onMoveStart()
    }

    /**
     * on row move end
     */
    override fun onRowClear(myViewHolder: RecyclerView.ViewHolder) {
        onClickView.onMoveEnd()
    }

    /**
     * Sets the flag and then calls notifyDataSetChanged, which rebinds all rows so each handle's
     * visibility matches the new value.
     */
    fun enableDisableSort(isSortOptionEnable: Boolean) {
        this.isSortOptionEnable = isSortOptionEnable
        Logger.e("isSortOptionEnable : $isSortOptionEnable")
        notifyDataSetChanged()
    }

    /**
     * Callbacks to the host. itemClicked gets the tapped row's layout position, onMoved gets
     * positions already applied to the adapter's list, and onMoveStart and onMoveEnd bracket a
     * drag.
     */
    interface OnClickView {
        fun itemClicked(pos: Int)
        fun onMoved(fromPosition: Int, toPosition: Int)
        fun onMoveStart()
        fun onMoveEnd()
    }

    /**
     * Taps on the card report layoutPosition at tap time, and a touch-down on the drag handle
     * starts a drag.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnTouchListener {

        val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)
        val imgDrag: AppCompatImageView = itemView.findViewById(R.id.img_Row_SubCategory_Drag)

        init {
            cvMain.setOnClickListener(this)
            imgDrag.setOnTouchListener(this)
        }


        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                Logger.e("Touch down")
                startDragListener.requestDrag(this)
            }
            // Returning true consumes every event on the handle, not just ACTION_DOWN.
            return true
        }

        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.cv_Row_SubCategory -> onClickView.itemClicked(layoutPosition)
            }
        }
    }
}
