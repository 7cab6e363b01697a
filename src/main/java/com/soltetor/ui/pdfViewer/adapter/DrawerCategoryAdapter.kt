/*
 * Fills a RecyclerView with category records using three row layouts, picked per record by
 * getItemViewType. onCreateViewHolder inflates the layout for the chosen type. onBindViewHolder
 * checks the holder's class to know which fields exist, sets every row's title through
 * DBValueManager.getTitle, and gives only type-two rows a background image. All three holder
 * classes wire their card to the same OnClickView callback, which receives the clicked position in
 * list.
 */
package com.soltetor.ui.pdfViewer.adapter

import android.content.Context
import android.view.LayoutInflater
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

import java.util.ArrayList

class DrawerCategoryAdapter(
    val context: Context,
    var appData: StoreAppData,
    private var list: ArrayList<DBPdfDataObject>,
    private var onClickView: OnClickView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the only values getItemViewType returns, and onCreateViewHolder compares against
     * them; they only need to differ from one another.
     */
    private val VIEW_TYPE_CATEGORY_ONE = 1
    private val VIEW_TYPE_CATEGORY_TWO = 2
    private val VIEW_TYPE_CATEGORY_THREE = 3

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 1 or 2 falls through to the type-three layout.
        return if (viewType == VIEW_TYPE_CATEGORY_ONE) {
            ItemOneViewHolder(layoutInflater.inflate(R.layout.row_subcategory_one_item, parent, false))
        } else if (viewType == VIEW_TYPE_CATEGORY_TWO) {
            ItemTwoViewHolder(layoutInflater.inflate(R.layout.row_subcategory_two_item, parent, false))
        } else {
            ItemThreeViewHolder(layoutInflater.inflate(R.layout.row_subcategory_three_item, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * parentTitleId 1 always gives type one, whatever innerCount is. Otherwise innerCount above
     * zero gives type two, and zero or below gives type three. Example: parentTitleId 2 with
     * innerCount 3 is type two, and parentTitleId 2 with innerCount 0 is type three.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].parentTitleId == 1) VIEW_TYPE_CATEGORY_ONE
        else if (list[position].innerCount > 0) VIEW_TYPE_CATEGORY_TWO
        else VIEW_TYPE_CATEGORY_THREE
    }

    fun interface OnClickView {
        fun itemClicked(pos: Int)
    }

    /**
     * The holder class, not the record, decides which branch runs; it matches the type
     * getItemViewType gave for this same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val objCategory = list[position]
        if (holder is ItemOneViewHolder) {
            holder.txtTitle.text = DBValueManager.getTitle(context, appData, objCategory)
        } else if (holder is ItemTwoViewHolder) {
            holder.txtTitle.text = DBValueManager.getTitle(context, appData, objCategory)
            // The background depends on both parentTitleId and the row's adapter position.
            // Combinations not listed keep the layout's original image, for example
            // parentTitleId 5 at position 1, or parentTitleId 7 at position 3.
            holder.imgBg.setImageDrawable(holder.defaultBg)
            if (objCategory.parentTitleId == 2)
                holder.imgBg.setImageResource(R.drawable.two_item_last)
            else if (objCategory.parentTitleId == 5 && position == 0)
                holder.imgBg.setImageResource(R.drawable.five_item_one)
            else if (objCategory.parentTitleId == 7) {
                // For parentTitleId 7, positions 0, 1 and 2 each map to one fixed drawable; any
                // other position matches no branch.
                when (position) {
                    0 -> holder.imgBg.setImageResource(R.drawable.seven_item_one)
                    1 -> holder.imgBg.setImageResource(R.drawable.seven_item_two)
                    2 -> holder.imgBg.setImageResource(R.drawable.seven_item_four)
                }
            }
        } else if (holder is ItemThreeViewHolder) {
            holder.txtTitle.text = DBValueManager.getTitle(context, appData, objCategory)
        }
    }

    /**
     * Each holder registers itself as the card's click listener when it is created, so binding
     * only has to set the text and image.
     */
    inner class ItemOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)

        init {
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.cv_Row_SubCategory -> onClickView.itemClicked(layoutPosition)
            }
        }
    }

    inner class ItemTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)
        val imgBg: AppCompatImageView = itemView.findViewById(R.id.img_Row_SubCategory)
        val defaultBg = imgBg.drawable

        init {
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.cv_Row_SubCategory -> onClickView.itemClicked(layoutPosition)
            }
        }
    }

    inner class ItemThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cvMain: CardView = itemView.findViewById(R.id.cv_Row_SubCategory)
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_Row_SubCategory)

        init {
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.cv_Row_SubCategory -> onClickView.itemClicked(layoutPosition)
            }
        }
    }
}
