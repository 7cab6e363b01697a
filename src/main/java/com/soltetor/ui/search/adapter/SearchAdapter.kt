/*
 * Shows database search results in a RecyclerView, one card per row, with the searched text
 * highlighted in every string shown. onBindViewHolder asks DBValueManager for the title,
 * another-language title and audio artist name, and the last two depend on the current
 * searchedValue. Rows whose optional texts come back empty hide those views. setSearchResult swaps
 * the search term and rebinds all rows, while the list given at construction stays the same. A tap
 * on a row's main card is reported to OnClickView as that row's position.
 */
package com.soltetor.ui.search.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.hide
import com.soltetor.utils.show
import java.util.regex.Matcher
import java.util.regex.Pattern

class SearchAdapter(val context: Context, var appData: StoreAppData, private var list: ArrayList<DBPdfDataObject>, var searchedValue: String, private val onClickView: OnClickView)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(layoutInflater.inflate(R.layout.row_search_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val getData = list[position]
        when (holder) {
            is ItemViewHolder -> {
                // The title is always shown and highlighted, while the two optional lines below
                // are hidden or shown on every bind.
                highLightSearchedValue(holder.txtTitle, DBValueManager.getTitle(context, appData, getData))
                val otherLangTitle = DBValueManager.getSearchedTitle(context, searchedValue, getData)
                if (TextUtils.isEmpty(otherLangTitle)) {
                    holder.txtOtherLanguage.hide()
                } else {
                    highLightSearchedValue(holder.txtOtherLanguage, otherLangTitle)
                    holder.txtOtherLanguage.show()
                }
                // Each branch sets visibility explicitly, because a recycled holder otherwise
                // keeps the audio card state of the row it showed before. The card appears only
                // when audioCount > 0 and the artist name is non-empty.
                if (getData.audioCount > 0) {
                    val artistName = DBValueManager.getAudioArtistName(context, searchedValue, getData)
                    if (!TextUtils.isEmpty(artistName)) {
                        highLightSearchedValue(holder.txtAudioTitle, artistName)
                        holder.cvAudio.show()
                    } else {
                        holder.cvAudio.hide()
                    }
                } else {
                    holder.cvAudio.hide()
                }
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cvMain: CardView
        val cvAudio: CardView
        val txtTitle: AppCompatTextView
        val txtOtherLanguage: AppCompatTextView
        val txtAudioTitle: AppCompatTextView

        init {
            cvMain = itemView.findViewById(R.id.cv_Row_Search)
            cvAudio = itemView.findViewById(R.id.cv_Row_Search_Audio)
            txtTitle = itemView.findViewById(R.id.txt_Row_Search)
            txtOtherLanguage = itemView.findViewById(R.id.txt_Row_Search_OtherLanguage)
            txtAudioTitle = itemView.findViewById(R.id.txt_Row_Search_AudioTitle)
            // Only the main card gets this listener, so onClick handles just that id.
            cvMain.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.cv_Row_Search -> {
                    // layoutPosition is the row's position in the current layout when tapped,
                    // which the callback uses to look up the item.
                    onClickView.itemClicked(layoutPosition)
                }
            }
        }
    }

    fun setSearchResult(search: String) {
        searchedValue = search
        // Every row's highlighting depends on the term, so all rows are rebound rather than a
        // single item.
        notifyDataSetChanged()
    }

    // Colours every case-insensitive occurrence of the searched text inside fullText
    private fun highLightSearchedValue(textView: AppCompatTextView, fullText: String) {
        // With an empty term the text is set plain, with no spans added.
        if (searchedValue.isNotEmpty()) {
            val spannable: Spannable = SpannableStringBuilder(fullText)
            // Pattern.quote makes the term match literally, so "a.b" matches only "a.b" and not
            // "axb"; case-insensitive matching means "pdf" also highlights "PDF".
            val pattern: Pattern = Pattern.compile(Pattern.quote(searchedValue), Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(fullText)
            // Each match gets a foreground and a background span over the same range, e.g. "an" in
            // "Banana" spans 1–3 and 3–5.
            while (matcher.find()) {
                val start: Int = matcher.start()
                val end: Int = matcher.end()
                spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.filter_text_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, R.color.filter_bg_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.setText(spannable, TextView.BufferType.SPANNABLE)
        } else {
            textView.text = fullText
        }
    }

    /**
     * Implemented by the screen that owns the adapter, to receive the tapped row's position.
     */
    interface OnClickView {
        fun itemClicked(pos: Int)
    }
}
