/*
 * Shows audio records in a RecyclerView as one text row each and reports taps back to the caller
 * by position. onCreateViewHolder inflates the row layout. onBindViewHolder fills the title from
 * the record at that position, using DBValueManager with the stored context and appData. Each
 * holder forwards clicks on its row container to the OnClickView callback.
 */
package com.soltetor.ui.pdfViewer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.preferences.StoreAppData

import java.util.ArrayList

class AudioListAdapter(
    val context: Context,
    var appData: StoreAppData,
    private var list: ArrayList<DBAudioDataObject>,
    private var onClickView: OnClickView
) : RecyclerView.Adapter<AudioListAdapter.ItemViewHolder>() {

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(layoutInflater.inflate(R.layout.row_audio_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun interface OnClickView {
        fun itemClicked(pos: Int)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val objAudio: DBAudioDataObject = list[position]
        // The row text is whatever DBValueManager.getAudioArtistName returns for this record.
        // getItemCount returns list.size, so position is always a valid index here.
        holder.txtTitle.text = DBValueManager.getAudioArtistName(context, appData, objAudio)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cvMain: LinearLayout = itemView.findViewById(R.id.layout_Row_Audio)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Audio_Title)

        init {
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                // layoutPosition is the index the holder currently shows in the layout, so the
                // callback receives an index into the same list the adapter was built with.
                R.id.layout_Row_Audio -> onClickView.itemClicked(layoutPosition)
            }
        }
    }
}
