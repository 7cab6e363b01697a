/*
 * The search screen waits for the pause in typing, lists matching sample titles in the app
 * language with the match highlighted and a reciter card on a reciter match, clears on blank text,
 * and opens the viewer or the video player. Also the rules it rests on: quotes escaped for SQL,
 * and the other-language line that lists the matching titles of the other language columns.
 */
package com.soltetor.search

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.SqliteHelper
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.start.Start
import com.soltetor.ui.search.SearchActivity
import com.soltetor.utils.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var search: SearchActivity

    @Before
    fun addVideoTitle() {
        // Input made here: a video leaf title whose name holds a quote.
        SqliteHelper(Start.app).writableDatabase.execSQL(
            "INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, file_type) " +
                    "VALUES (201, 201, 1, '2', 3, 'فيديو', 'Qur''an video', 2)"
        )
    }

    private fun type(text: String): List<View> {
        search.findViewById<AppCompatEditText>(R.id.edt_Search).setText(text)
        Start.idle(1)
        val rv = search.findViewById<RecyclerView>(R.id.rv_Search)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<AppCompatTextView>(id).text

    private fun tapped(row: View): Pair<String?, DBPdfDataObject> {
        row.findViewById<View>(R.id.cv_Row_Search).performClick()
        val intent = Start.nextStarted()!!
        @Suppress("DEPRECATION")
        return intent.component?.className to intent.getSerializableExtra("object") as DBPdfDataObject
    }

    @Test
    fun searchListsHighlightsAndOpens() {
        search = Start.start(SearchActivity::class.java).get()

        val reciters = type("reciter")
        assertEquals(2, reciters.size)
        val card = reciters.first { it.text(R.id.txt_Row_Search).toString() == "Document with two recitations" }
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.cv_Row_Search_Audio).visibility)
        val artist = card.text(R.id.txt_Row_Search_AudioTitle) as Spanned
        val span = artist.getSpans(0, artist.length, ForegroundColorSpan::class.java).single()
        assertEquals("Reciter", artist.substring(artist.getSpanStart(span), artist.getSpanEnd(span)))

        // Blank text clears the list at once.
        search.findViewById<AppCompatEditText>(R.id.edt_Search).setText("  ")
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rv_Search).adapter!!.itemCount)

        val pdf = type("sample pdf").single()
        val title = pdf.text(R.id.txt_Row_Search) as Spanned
        val hit = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("Sample PDF", title.substring(title.getSpanStart(hit), title.getSpanEnd(hit)))
        assertEquals(View.GONE, pdf.findViewById<View>(R.id.cv_Row_Search_Audio).visibility)
        val (viewer, doc) = tapped(pdf)
        assertEquals("com.soltetor.ui.pdfViewer.SinglePDFViewerActivity", viewer)
        assertEquals(12, doc.titleId)

        val (player, video) = tapped(type("video").single())
        assertEquals("com.soltetor.ui.videoView.VideoPlayerActivity", player)
        assertEquals(201, video.titleId)
    }

    @Test
    fun searchEscapesQuotesAndListsOtherLanguageTitles() {
        LocaleHelper.setLocale(Start.app, "fr")
        search = Start.start(SearchActivity::class.java).get()

        val row = type("PDF").single()
        assertEquals("Document PDF exemple", row.text(R.id.txt_Row_Search).toString())
        assertEquals("مستند PDF تجريبي,\nContoh dokumen PDF,\nSample PDF document",
            row.text(R.id.txt_Row_Search_OtherLanguage).toString())

        // The quote reaches SQL escaped: the title with it is found, nothing breaks.
        val quoted = type("qur'an").single()
        assertTrue(quoted.text(R.id.txt_Row_Search_OtherLanguage).startsWith("Qur'an"))
    }
}
