/*
 * Lists downloaded audio entries, showing each row's title, artist line and processed file size,
 * and reports taps back to the host. onBindViewHolder reads the backing list by position. Each
 * holder listens for clicks on its row and its close icon, and forwards the layout position and a
 * type code through OnClickView.
 */
package com.soltetor.ui.setting.storage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBDownloadedAudioDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.FileUtils

class DownloadedAudioListAdapter(
    val context: Context,
    var appData: StoreAppData,
    private var list: ArrayList<DBDownloadedAudioDataObject>,
    private var onClickView: OnClickView
) : RecyclerView.Adapter<DownloadedAudioListAdapter.ItemViewHolder>() {

    /**
     * Fetched once from the context's system service and reused for every row created in
     * onCreateViewHolder.
     */
    private var layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Type 1 means the row body was tapped and type 2 means the close icon was tapped; pos is the
     * holder's layout position when the tap happens.
     */
    interface OnClickView {
        fun itemClicked(pos: Int, type: Int)

    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val cvMain: LinearLayout = view.findViewById(R.id.layout_Row_Storage_Audio)
        val imgClose: AppCompatImageView = view.findViewById(R.id.img_Row_Storage_Audio_Close)
        val txtTitle: AppCompatTextView = view.findViewById(R.id.txt_Row_Storage_Audio_Title)
        val txtDescription: AppCompatTextView =
            view.findViewById(R.id.txt_Row_Storage_Audio_Description)
        val txtFileSize: AppCompatTextView = view.findViewById(R.id.txt_Row_Storage_Audio_Size)

        init {
            cvMain.setOnClickListener(this)
            imgClose.setOnClickListener(this)
        }

        /**
         * Dispatches on view id, so only the two views registered in init produce callbacks; any
         * other id does nothing.
         */
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.layout_Row_Storage_Audio -> {
                    onClickView.itemClicked(layoutPosition, 1)
                }
                R.id.img_Row_Storage_Audio_Close -> {
                    onClickView.itemClicked(layoutPosition, 2)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = layoutInflater.inflate(R.layout.row_storage_audio_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val objAudio: DBDownloadedAudioDataObject = list[position]

        holder.txtTitle.text = DBValueManager.getTitle(context, appData, objAudio)
        // The artist lookup can yield null, which is shown as an empty description.
        holder.txtDescription.text = DBValueManager.getAudioArtistName(context, appData, objAudio)
            ?: ""
        // The size is the processed file's byte length formatted by FileUtils; an entry without a
        // processed file shows a fixed zero size instead.
        if (objAudio.processedFile != null) {
            holder.txtFileSize.text = FileUtils.getFileSize(objAudio.processedFile!!.length())
        } else {
            holder.txtFileSize.text = "0 KB"
        }


    }
}
