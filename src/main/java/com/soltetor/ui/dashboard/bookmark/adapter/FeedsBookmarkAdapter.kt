/*
 * Shows bookmarked news-feed items as compact rows, each with a Glide-loaded picture, a caption, a
 * formatted publish date, the bookmark state and a post-type icon. Every tap goes through a single
 * OnClickView.itemClicked callback, which receives the row's layout position and a code saying
 * which part was tapped. The adapter only renders the list it was given and never changes it, so
 * any change must be made by its owner and followed by a notify call.
 */
package com.soltetor.ui.dashboard.bookmark.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.utils.DateUtils
import com.bumptech.glide.Glide

class FeedsBookmarkAdapter(
    val context: Context,
    private var list: ArrayList<NewsFeedsItem>,
    private var onClickView: OnClickView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = layoutInflater.inflate(R.layout.row_feeds_compact_item, parent, false)
        return ItemCompactViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is ItemCompactViewHolder) {
            // Post-type items load their file itself as the image, while other types load their
            // cover image. The placeholder is chosen by fileType and is shown until loading
            // finishes.
            Glide.with(context)
                .load(
                    if (item.fileType == ApiConstant.FeedsViewType.VIEW_POST) {
                        item.fileUrl
                    } else {
                        item.coverImage
                    }
                )
                .placeholder(ApiConstant.postPlaceholderIcon(item.fileType))
                .centerCrop()
                .into(holder.imgCover)

            holder.txtDescription.text = item.feedCaption
            // A null publishedAt is passed as an empty string, and the date is converted from
            // strFormatDateTime to strFormatDateDisplay.
            holder.txtDate.text = DateUtils.changeDateFormat(
                item.publishedAt ?: "",
                DateUtils.strFormatDateTime,
                DateUtils.strFormatDateDisplay, true
            )

            // bookmark
            val imgID: Int = if (item.isBookmarked) {
                R.drawable.ic_favourite_selected
            } else {
                R.drawable.ic_favourite
            }

            // An image is set for both bookmark states, so a recycled holder never keeps the
            // previous item's bookmark icon.
            holder.imgBookmark.setImageResource(imgID)

            // Post type
            setPostIcon(holder.imgIcon, item.fileType)
        }
    }

    /**
     * Maps a FeedsViewType code to its filter icon. Any code not matched falls back to the post
     * icon, the same one VIEW_POST gets.
     */
    private fun setPostIcon(img: AppCompatImageView, type: Int) {
        val iconID = if (type == ApiConstant.FeedsViewType.VIEW_QUOTE) {
            R.drawable.ic_feeds_filter_quote
        } else if (type == ApiConstant.FeedsViewType.VIEW_POST) {
            R.drawable.ic_feeds_filter_post
        } else if (type == ApiConstant.FeedsViewType.VIEW_VIDEO) {
            R.drawable.ic_feeds_filter_video
        } else if (type == ApiConstant.FeedsViewType.VIEW_AUDIO) {
            R.drawable.ic_feeds_filter_audio
        } else if (type == ApiConstant.FeedsViewType.VIEW_EVENT) {
            R.drawable.ic_feeds_filter_event
        } else if (type == ApiConstant.FeedsViewType.VIEW_PDF) {
            R.drawable.ic_feeds_filter_pdf
        } else {
            R.drawable.ic_feeds_filter_post
        }
        img.setImageResource(iconID)
    }


    /**
     * type is the tapped-area code set in onClick: 0 for the row, 1 for share, and 2 for bookmark.
     */
    interface OnClickView {
        fun itemClicked(pos: Int, type: Int)
    }

    /**
     * Listeners are attached once when the holder is created and read layoutPosition at tap time,
     * so they follow the holder after it is rebound to another item.
     */
    inner class ItemCompactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val llMain: LinearLayout = itemView.findViewById(R.id.layout_Row_Feeds_Compact)
        val imgCover: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Cover)
        val txtDescription: AppCompatTextView =
            itemView.findViewById(R.id.txt_Row_Feeds_Compact_Description)
        val imgShare: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Share)
        val imgBookmark: AppCompatImageView =
            itemView.findViewById(R.id.img_Row_Feeds_Compact_Bookmark)
        val txtDate: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Compact_Date)
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Icon)

        init {
            llMain.setOnClickListener(this)
            imgShare.setOnClickListener(this)
            imgBookmark.setOnClickListener(this)
        }

        /**
         * Only the row, share and bookmark views have this listener, and any other id passes
         * through the when without a callback.
         */
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.layout_Row_Feeds_Compact -> onClickView.itemClicked(
                    layoutPosition,
                    0
                )
                R.id.img_Row_Feeds_Compact_Share -> onClickView.itemClicked(
                    layoutPosition,
                    1
                )
                R.id.img_Row_Feeds_Compact_Bookmark -> onClickView.itemClicked(
                    layoutPosition,
                    2
                )
            }
        }
    }
}
