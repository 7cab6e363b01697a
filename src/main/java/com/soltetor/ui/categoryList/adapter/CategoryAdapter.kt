/*
 * Shows a list of database title rows in a RecyclerView using three row layouts. The layout for
 * each item depends on its title id, its parent id, its inner count and the current category held
 * by DashboardActivity. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it by checking which holder class it got. Every holder sends
 * taps on its card to the shared OnClickView as a position, so the caller decides what a tap does.
 * The list is held by reference and nothing here changes it.
 */
package com.soltetor.ui.categoryList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.addImage

class CategoryAdapter(
    val context: Context,
    var appData: StoreAppData,
    private var list: ArrayList<DBPdfDataObject>,
    private var onClickView: OnClickView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are returned by getItemViewType and compared in onCreateViewHolder; any value
     * other than ONE or TWO falls through to the third layout.
     */
    private val VIEW_TYPE_CATEGORY_ONE = 1
    private val VIEW_TYPE_CATEGORY_TWO = 2
    private val VIEW_TYPE_CATEGORY_THREE = 3

    /**
     * Looked up once from the constructor context and reused for every inflate.
     */
    private var layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Title ids always shown with the third row layout
    private val arrIds = listOf(
        45,
        39,
        214,
        66,
        68,
        308,
        600, 601, 602, 603, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615, 616, 617, 618, 619,
        800,
        801
    )

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The order of checks matters. The fixed id list wins first, then parentTitleId 1, then items
     * with inner rows unless the current category's titleId is 5. Examples: titleId 45 with
     * parentTitleId 1 gets layout three. titleId 10, parentTitleId 3, innerCount 2 with
     * objCategory null gets layout two. The same item with innerCount 0 gets layout three.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // contains does a linear scan of arrIds on every call.
            arrIds.contains(list[position].titleId) -> VIEW_TYPE_CATEGORY_THREE
            list[position].parentTitleId == 1 -> VIEW_TYPE_CATEGORY_ONE
            (list[position].innerCount > 0) && (DashboardActivity.objCategory == null || DashboardActivity.objCategory!!.titleId != 5) -> VIEW_TYPE_CATEGORY_TWO
            else -> VIEW_TYPE_CATEGORY_THREE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CATEGORY_ONE) {
            ItemOneViewHolder(layoutInflater.inflate(R.layout.row_subcategory_one_item, parent, false))
        } else if (viewType == VIEW_TYPE_CATEGORY_TWO) {
            ItemTwoViewHolder(layoutInflater.inflate(R.layout.row_subcategory_two_item, parent, false))
        } else {
            ItemThreeViewHolder(layoutInflater.inflate(R.layout.row_subcategory_three_item, parent, false))
        }
    }

    /**
     * Binding is chosen by holder class, not by view type, so each holder must match the layout it
     * was inflated from.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val objTag: DBPdfDataObject = list[position]
        when (holder) {
            is ItemOneViewHolder -> {
                // New titles (newTitle == 1) use the theme color and all others the normal text
                // color; the color is set on every bind because holders are reused.
                holder.txtTitle.setTextColor(
                    ContextCompat.getColor(
                        context, if (objTag.newTitle == 1) R.color.theme_color else R.color.txt_color
                    )
                )
                holder.txtTitle.text = DBValueManager.getTitle(context, appData, objTag)
            }
            is ItemTwoViewHolder -> {
                // The badge is shown or hidden on every bind, so a recycled row does not keep the
                // state of its previous item.
                holder.txtRowSubCategoryNew.visibility = if (objTag.newTitle == 1) View.VISIBLE else View.GONE
                holder.txtTitle.text = DBValueManager.getTitle(context, appData, objTag)
                // The background depends on the parent id. For parents 4, 5 and 7 only some
                // positions set an image here, so other positions show the layout's own image.
                holder.imgBg.setImageDrawable(holder.defaultBg)
                if (objTag.parentTitleId == 2) {
                    holder.imgBg.setImageResource(R.drawable.two_item_last)
                } else if (objTag.parentTitleId == 4) {
                    if (position == 0) {
                        holder.imgBg.setImageResource(R.drawable.four_item_one)
                    }
                } else if (objTag.parentTitleId == 5) {
                    if (position == 0) {
                        holder.imgBg.setImageResource(R.drawable.five_item_one)
                    }
                } else if (objTag.parentTitleId == 6) {
                    holder.imgBg.setImageResource(R.drawable.six_item_one)
                } else if (objTag.parentTitleId == 7) {
                    // Positions 0 to 3 each get their own drawable; positions 4 and above set
                    // none.
                    when (position) {
                        0 -> holder.imgBg.setImageResource(R.drawable.seven_item_one)
                        1 -> holder.imgBg.setImageResource(R.drawable.seven_item_two)
                        2 -> holder.imgBg.setImageResource(R.drawable.seven_item_three)
                        3 -> holder.imgBg.setImageResource(R.drawable.seven_item_four)
                    }
                }
            }
            is ItemThreeViewHolder -> {
                holder.txtTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (objTag.newTitle == 1) R.color.theme_color else R.color.txt_color
                    )
                )
                // audioCount picks the title suffix: 0 or less shows the title only, exactly 1
                // adds a single-wave icon, and 2 or more adds a multi-wave icon.
                when {
                    objTag.audioCount <= 0 -> {
                        holder.txtTitle.text = DBValueManager.getTitle(context, appData, objTag)
                    }
                    objTag.audioCount == 1 -> {
                        // The " [ICON]" text is appended and the same marker is passed to
                        // addImage, along with an Arabic or non-Arabic drawable chosen by
                        // LocaleHelper and txt_size for both size arguments.
                        holder.txtTitle.text = DBValueManager.getTitle(context, appData, objTag) + " [ICON]"
                        holder.txtTitle.addImage(
                            "[ICON]",
                            if (LocaleHelper.getLanguage(context) == StoreAppData.LANG_ARABIC) R.drawable.ic_music_single_wave_ar
                            else R.drawable.ic_music_single_wave,
                            context.resources.getDimensionPixelOffset(R.dimen.txt_size),
                            context.resources.getDimensionPixelOffset(R.dimen.txt_size)
                        )
                    }
                    else -> {
                        holder.txtTitle.text = DBValueManager.getTitle(context, appData, objTag) + " [ICON]"
                        // Differs from the single-audio case only in the drawable and in using
                        // txt_large_size for the first size argument.
                        holder.txtTitle.addImage(
                            "[ICON]",
                            if (LocaleHelper.getLanguage(context) == StoreAppData.LANG_ARABIC) R.drawable.ic_music_multi_wave_ar
                            else R.drawable.ic_music_multi_wave,
                            context.resources.getDimensionPixelOffset(R.dimen.txt_large_size),
                            context.resources.getDimensionPixelOffset(R.dimen.txt_size)
                        )
                    }
                }
            }
        }
    }

    /**
     * Holder for layout two; it also exposes the "new" badge and background image that
     * onBindViewHolder sets.
     */
    inner class ItemTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)
        val txtRowSubCategoryNew: AppCompatTextView =
            itemView.findViewById(R.id.txt_Row_SubCategory_New)
        val imgBg: AppCompatImageView = itemView.findViewById(R.id.img_Row_SubCategory)
        val defaultBg = imgBg.drawable

        init {
            cvMain.setOnClickListener(this)
        }

        /**
         * The card is the only view this holder registers, so a tap reports layoutPosition to
         * onClickView.
         */
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.cv_Row_SubCategory -> {
                    onClickView.itemClicked(layoutPosition)
                }
            }
        }
    }

    /**
     * Holder for layout three, used for rows that carry the audio icon suffix.
     */
    inner class ItemThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)

        init {
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.cv_Row_SubCategory -> {
                    onClickView.itemClicked(layoutPosition)
                }
            }
        }
    }

    /**
     * Holder for layout one; the card stays private because only the title is bound from outside.
     */
    inner class ItemOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)

        init {
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.cv_Row_SubCategory -> {
                    onClickView.itemClicked(layoutPosition)
                }
            }
        }
    }

    /**
     * Receives the layoutPosition of a tapped row from any of the three holders; the receiver
     * looks up the item itself.
     */
    interface OnClickView {
        fun itemClicked(pos: Int)
    }

}
