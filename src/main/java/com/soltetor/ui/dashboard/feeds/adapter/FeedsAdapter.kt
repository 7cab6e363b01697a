/*
 * Adapts a list of news-feed items into RecyclerView rows. Each row is one of four layouts, chosen
 * from the item's fileType, or the compact layout for every row while compact mode is on.
 * onCreateViewHolder inflates the holder for the type from getItemViewType, and onBindViewHolder
 * fills it by holder class. Every holder forwards taps to OnClickView as a position and an action
 * code. Post images are fetched as bitmaps, scaled to the list width and kept in bmpHash. The
 * scaled size is written back onto the item so later binds can reuse both without loading again.
 */
package com.soltetor.ui.dashboard.feeds.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.px
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The adapter holds the caller's list by reference, so getItemCount and the binds always read its
 * current contents. onClickView receives every tap from every holder type.
 */
class FeedsAdapter(
        val context: Context,
        private var list: ArrayList<NewsFeedsItem>,
        private var onClickView: OnClickView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled once in init from the constructor's context and reused for every inflate in
     * onCreateViewHolder.
     */
    private lateinit var layoutInflater: LayoutInflater
    /**
     * While true, getItemViewType returns -1 for every position, which sends all rows down the
     * compact branch of onCreateViewHolder.
     */
    private var isCompactViewEnable:Boolean = false;


    init {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // Scaled post bitmaps, keyed by feed group id
    protected val bmpHash: HashMap<Int?, Bitmap> = HashMap<Int?, Bitmap>()

    /**
     * After clearing, the next bind of each post row misses the cache in runImageProcess and
     * downloads and scales its image again.
     */
    fun clearBmpHash() {
        bmpHash.clear()
    }

    /**
     * Maps the type from getItemViewType to a layout. Quote, event, video and audio share one
     * layout, and ItemViewHolder's bind toggles the sections that differ between them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view

        if (viewType == ApiConstant.FeedsViewType.VIEW_QUOTE ||
                viewType == ApiConstant.FeedsViewType.VIEW_EVENT ||
                viewType == ApiConstant.FeedsViewType.VIEW_VIDEO ||
                viewType == ApiConstant.FeedsViewType.VIEW_AUDIO) {
            val itemView = layoutInflater.inflate(R.layout.row_feeds_item, parent, false)
            return ItemViewHolder(itemView)
        } else if (viewType == ApiConstant.FeedsViewType.VIEW_POST) {
            val itemView = layoutInflater.inflate(R.layout.row_feeds_post_item, parent, false)
            return ItemPostViewHolder(itemView)
        } else if (viewType == ApiConstant.FeedsViewType.VIEW_PDF) {
            val itemView = layoutInflater.inflate(R.layout.row_feeds_pdf_item, parent, false)
            return ItemPdfViewHolder(itemView)
        } else {
            // Reached for -1 in compact mode and also for any fileType not matched above, so
            // unknown types still get a compact row rather than failing.
            val itemView = layoutInflater.inflate(R.layout.row_feeds_compact_item, parent, false)
            return ItemCompactViewHolder(itemView)
        }

    }

    /**
     * Shared by quote, event, video and audio rows. The video and audio sections and the URL text
     * are shown or hidden per item during the bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val llMain: LinearLayout = itemView.findViewById(R.id.layout_Row_Feeds)
        val llVideoSection: RelativeLayout = itemView.findViewById(R.id.layout_Row_Feeds_VideoSection)
        val llAudioSection: RelativeLayout = itemView.findViewById(R.id.layout_Row_Feeds_AudioSection)
        val cvImgCover: CardView = itemView.findViewById(R.id.cv_Row_Feeds_Cover)
        val imgCover: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Cover)
        val txtDescription: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Description)
        val txtUrl: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Url)
        val imgShare: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Share)
        val imgBookmark: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Bookmark)
        val txtDate: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Date)
        val txtVideoDuration: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_VideoDuration)
        val txtAudioDuration: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_AudioDuration)
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Icon)

        init {
            llMain.setOnClickListener(this)
            cvImgCover.setOnClickListener(this)
            imgShare.setOnClickListener(this)
            imgBookmark.setOnClickListener(this)
        }

        /**
         * Action codes sent to OnClickView are 0 for the row, 1 for share, 2 for bookmark and 3
         * for the cover card.
         */
        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.layout_Row_Feeds -> {
                    // layoutPosition is the position as currently laid out, which the caller uses
                    // to index its list.
                    onClickView.itemClicked(layoutPosition, 0)
                }
                R.id.img_Row_Feeds_Share -> {
                    onClickView.itemClicked(layoutPosition, 1)
                }
                R.id.img_Row_Feeds_Bookmark -> {
                    onClickView.itemClicked(layoutPosition, 2)
                }
                R.id.cv_Row_Feeds_Cover -> {
                    onClickView.itemClicked(layoutPosition, 3)
                }
            }
        }
    }


    /**
     * The cover card gets no listener here, so post rows never send action code 3.
     */
    inner class ItemPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val llMain: LinearLayout = itemView.findViewById(R.id.layout_Row_Feeds_Post)
        val cvImgCover: CardView = itemView.findViewById(R.id.cv_Row_Feeds_Post_Cover)
        val imgCover: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Post_Cover)
        val txtDescription: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Post_Description)
        val imgShare: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Post_Share)
        val imgBookmark: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Post_Bookmark)
        val txtDate: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Post_Date)
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Post_Icon)

        init {
            llMain.setOnClickListener(this)
            imgShare.setOnClickListener(this)
            imgBookmark.setOnClickListener(this)

        }

        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.layout_Row_Feeds_Post -> {
                    onClickView.itemClicked(layoutPosition, 0)
                }
                R.id.img_Row_Feeds_Post_Share -> {
                    onClickView.itemClicked(layoutPosition, 1)
                }
                R.id.img_Row_Feeds_Post_Bookmark -> {
                    onClickView.itemClicked(layoutPosition, 2)
                }
            }
        }
    }

    /**
     * Registers the same four targets and codes as ItemViewHolder, including 3 for the cover card.
     */
    inner class ItemPdfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val llMain: LinearLayout = itemView.findViewById(R.id.layout_Row_Feeds_PDF)
        val cvImgCover: CardView = itemView.findViewById(R.id.cv_Row_Feeds_PDF_Cover)
        val imgCover: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_PDF_Cover)
        val txtDescription: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_PDF_Description)
        val txtPDFName: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_PDF_PDFName)
        val imgShare: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_PDF_Share)
        val imgBookmark: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_PDF_Bookmark)
        val txtDate: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_PDF_Date)
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_PDF_Icon)

        init {
            llMain.setOnClickListener(this)
            cvImgCover.setOnClickListener(this)
            imgShare.setOnClickListener(this)
            imgBookmark.setOnClickListener(this)

        }

        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.layout_Row_Feeds_PDF -> {
                    onClickView.itemClicked(layoutPosition, 0)
                }
                R.id.img_Row_Feeds_PDF_Share -> {
                    onClickView.itemClicked(layoutPosition, 1)
                }
                R.id.img_Row_Feeds_PDF_Bookmark -> {
                    onClickView.itemClicked(layoutPosition, 2)
                }
                R.id.cv_Row_Feeds_PDF_Cover -> {
                    onClickView.itemClicked(layoutPosition, 3)
                }
            }
        }
    }


    /**
     * Used for every row in compact mode, whatever the item's type. It has no cover listener, so
     * only codes 0 to 2 are sent.
     */
    inner class ItemCompactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val llMain: LinearLayout = itemView.findViewById(R.id.layout_Row_Feeds_Compact)
        val imgCover: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Cover)
        val txtDescription: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Compact_Description)
        val imgShare: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Share)
        val imgBookmark: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Bookmark)
        val txtDate: AppCompatTextView = itemView.findViewById(R.id.txt_Row_Feeds_Compact_Date)
        val imgIcon: AppCompatImageView = itemView.findViewById(R.id.img_Row_Feeds_Compact_Icon)

        init {
            llMain.setOnClickListener(this)
            imgShare.setOnClickListener(this)
            imgBookmark.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.layout_Row_Feeds_Compact -> {
                    onClickView.itemClicked(layoutPosition, 0)
                }
                R.id.img_Row_Feeds_Compact_Share -> {
                    onClickView.itemClicked(layoutPosition, 1)
                }
                R.id.img_Row_Feeds_Compact_Bookmark -> {
                    onClickView.itemClicked(layoutPosition, 2)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Returns the item's fileType directly, so the adapter's view types are the same constants as
     * the API's file types.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isCompactViewEnable) {
            -1
        } else {
            list[position].fileType
        }
    }

    /**
     * Toggles compact mode. notifyDataSetChanged makes every visible row ask for its type again,
     * so holders of the old layout are replaced rather than rebound.
     */
    fun enableDisableCompactView(isCompactViewEnable: Boolean) {
        this.isCompactViewEnable = isCompactViewEnable
        Logger.e("isSortOptionEnable : $isCompactViewEnable")

        notifyDataSetChanged()
    }


    /**
     * Dispatches on the holder's class rather than the item's type, so in compact mode every item
     * takes the first branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list[position]

        if (holder is ItemCompactViewHolder) {
            // Post items carry their picture in fileUrl, while the other types use coverImage, so
            // the compact thumbnail picks its source by type.
            Glide.with(context)
                    .load(if (item.fileType == ApiConstant.FeedsViewType.VIEW_POST) item.fileUrl else item.coverImage)
                    .placeholder(ApiConstant.postPlaceholderIcon(item.fileType))
                    .centerCrop()
                    .into(holder.imgCover)
            holder.txtDescription.text = item.feedCaption
            // A null publishedAt is passed on as an empty string.
            holder.txtDate.text = DateUtils.changeDateFormat(item.publishedAt ?: "", DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true)
            holder.imgBookmark.setImageResource(if (item.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
            setPostIcon(holder.imgIcon, item.fileType)
        } else if (holder is ItemViewHolder) {
            // Every branch below sets each section's visibility both ways, because a recycled
            // holder keeps whatever visibility the previous item left.
            if (item.fileType == ApiConstant.FeedsViewType.VIEW_VIDEO) {

                // Rows without a cover image hide the whole card instead of showing an empty
                // frame.
                if (!TextUtils.isEmpty(item.coverImage)) {
                    holder.cvImgCover.show()
                    // The width is fixed at Constant.nWidth minus 20.px, and the height stays
                    // SIZE_ORIGINAL so the aspect ratio decides it.
                    Glide.with(context)
                            .load(item.coverImage)
                            .placeholder(ApiConstant.postPlaceholderIcon(item.fileType))
                            .override(Constant.nWidth - 20.px, Target.SIZE_ORIGINAL)
                            .into(holder.imgCover)
                } else {
                    holder.cvImgCover.hide()
                }

                // The video section shows the duration, and the URL line and audio section are
                // hidden for video rows.
                holder.txtVideoDuration.text = item.fileDuration
                holder.txtUrl.hide()
                holder.llVideoSection.show()
                holder.llAudioSection.hide()

            } else if (item.fileType == ApiConstant.FeedsViewType.VIEW_AUDIO) {

                if (!TextUtils.isEmpty(item.coverImage)) {
                    holder.cvImgCover.show()
                    Glide.with(context)
                            .load(item.coverImage)
                            .placeholder(ApiConstant.postPlaceholderIcon(item.fileType))
                            .override(Constant.nWidth - 20.px, Target.SIZE_ORIGINAL)
                            .into(holder.imgCover)
                } else {
                    holder.cvImgCover.hide()
                }

                // Mirrors the video branch, showing the audio section and its duration instead.
                holder.txtAudioDuration.text = item.fileDuration
                holder.txtUrl.hide()
                holder.llAudioSection.show()
                holder.llVideoSection.hide()
            } else {

                if (!TextUtils.isEmpty(item.coverImage)) {
                    holder.cvImgCover.show()
                    Glide.with(context)
                            .load(item.coverImage)
                            .placeholder(ApiConstant.postPlaceholderIcon(item.fileType))
                            .override(Constant.nWidth - 20.px, Target.SIZE_ORIGINAL)
                            .into(holder.imgCover)
                } else {
                    holder.cvImgCover.hide()
                }

                // Quote and event rows show neither media section. Their URL line appears only
                // when fileUrl is non-empty.
                holder.llVideoSection.hide()
                holder.llAudioSection.hide()

                if (TextUtils.isEmpty(item.fileUrl)) {
                    holder.txtUrl.hide()
                } else {
                    holder.txtUrl.show()
                    holder.txtUrl.text = item.fileUrl
                }
            }
            holder.txtDescription.text = item.feedCaption
            holder.txtDate.text = DateUtils.changeDateFormat(item.publishedAt ?: "", DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true)
            holder.imgBookmark.setImageResource(if (item.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
            setPostIcon(holder.imgIcon, item.fileType)
        } else if (holder is ItemPostViewHolder) {

            // Post rows depend on fileUrl. With no URL the cover card is hidden and
            // runImageProcess is skipped.
            if (!TextUtils.isEmpty(item.fileUrl)) {
                holder.cvImgCover.show()
                runImageProcess(holder.imgCover, item)
            } else {
                holder.cvImgCover.hide()
            }
            holder.txtDescription.text = item.feedCaption
            holder.txtDate.text = DateUtils.changeDateFormat(item.publishedAt ?: "", DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true)
            holder.imgBookmark.setImageResource(if (item.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
            setPostIcon(holder.imgIcon, item.fileType)
        } else if (holder is ItemPdfViewHolder) {

            // PDF rows always load coverImage into a visible card. When no cover is given, the
            // placeholder shows.
            Glide.with(context)
                    .load(item.coverImage)
                    .placeholder(ApiConstant.postPlaceholderIcon(item.fileType))
                    .override(Constant.nWidth - 20.px, Target.SIZE_ORIGINAL)
                    .into(holder.imgCover)
            holder.txtDescription.text = item.feedCaption
            holder.txtPDFName.text = item.pdfTitle
            holder.txtDate.text = DateUtils.changeDateFormat(item.publishedAt ?: "", DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true)
            holder.imgBookmark.setImageResource(if (item.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
            setPostIcon(holder.imgIcon, item.fileType)
        }
    }


    /**
     * Sets the small type badge. It is used by every holder, so the badge shows the item's real
     * type even in compact mode.
     */
    private fun setPostIcon(img: AppCompatImageView, type: Int) {
        img.setImageResource(when (type) {
            ApiConstant.FeedsViewType.VIEW_QUOTE -> {
                R.drawable.ic_feeds_filter_quote
            }
            ApiConstant.FeedsViewType.VIEW_POST -> {
                R.drawable.ic_feeds_filter_post
            }
            ApiConstant.FeedsViewType.VIEW_VIDEO -> {
                R.drawable.ic_feeds_filter_video
            }
            ApiConstant.FeedsViewType.VIEW_AUDIO -> {
                R.drawable.ic_feeds_filter_audio
            }
            ApiConstant.FeedsViewType.VIEW_EVENT -> {
                R.drawable.ic_feeds_filter_event
            }
            ApiConstant.FeedsViewType.VIEW_PDF -> {
                R.drawable.ic_feeds_filter_pdf
            }
            else -> {
                // Types not listed above fall back to the post badge.
                R.drawable.ic_feeds_filter_post
            }
        })
    }


    // Loads the post image once, scales it to the list width and caches it for later binds
    private fun runImageProcess(imgCover: AppCompatImageView, obj: NewsFeedsItem) {
        imgCover.tag = obj

        // A cache hit skips the download and restores the bitmap and size saved earlier. A miss
        // shows a gray fill until the scaled bitmap is ready.
        if (!bmpHash.containsKey(obj.feedGroupId)) {
            imgCover.setImageResource(R.color.bg_gray_color)
            Coroutines.io {
                // asBitmap with submit() delivers the decoded bitmap to the listener below instead
                // of loading it straight into the view. This lets the code scale it and cache it
                // first.
                Glide.with(context).asBitmap()
                        .load(obj.fileUrl)
                        .placeholder(ApiConstant.postPlaceholderIcon(obj.fileType))
                        .listener(object : RequestListener<Bitmap> {

                            override fun onLoadFailed(e: GlideException?, model: Any?,
                                                      target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                                // Returning false leaves failure handling to Glide. Nothing is
                                // cached, so the next bind tries again.
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap, model: Any,
                                                         target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                                // Every post image is scaled to this one width, the same width the
                                // other row types pass to override.
                                val nWidth = Constant.nWidth - 20.px
                                // The height is converted to Float before dividing so the ratio is
                                // not cut off by integer division. For example, if the width works
                                // out to 1000 and the source is 800×600, then 600f / 800 * 1000 =
                                // 750.
                                val nHeight = resource.height.toFloat() / resource.width * nWidth

                                val scaledBitmap = Bitmap.createScaledBitmap(resource, nWidth, nHeight.toInt(), false)
                                // The view and its layout params are changed inside
                                // Coroutines.main, and the view is resized to match the scaled
                                // bitmap.
                                Coroutines.main {
                                    // A null feedGroupId is stored under key 0.
                                    bmpHash[obj.feedGroupId ?: 0] = scaledBitmap
                                    // The size is stored on the item itself so the cache-hit branch
                                    // can restore the view's layout params without recomputing them.
                                    obj.imgWidth = nWidth
                                    obj.imgHeight = nHeight.toInt()
                                    if (imgCover.tag === obj) {
                                        imgCover.setImageBitmap(scaledBitmap)
                                        val params = imgCover.layoutParams
                                        params.width = nWidth
                                        params.height = nHeight.toInt()
                                        imgCover.layoutParams = params
                                    }
                                }
                                // Returning true tells Glide this listener has handled the
                                // resource, so the request's own target is not given it.
                                return true
                            }
                        })
                        .submit()
            }
        } else {
            // Relies on imgWidth and imgHeight having been written by the load that filled this
            // cache entry.
            imgCover.setImageBitmap(bmpHash[obj.feedGroupId])
            val paramsF = imgCover.layoutParams
            paramsF.width = obj.imgWidth
            paramsF.height = obj.imgHeight
            imgCover.layoutParams = paramsF
        }
    }


    /**
     * Implemented by the screen that owns the list. type is one of the action codes 0 to 3 sent by
     * the holders' onClick.
     */
    interface OnClickView {
        fun itemClicked(pos: Int, type: Int)
    }

}
