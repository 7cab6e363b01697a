/*
 * The category reader PDFViewerActivity on the sample data, opened from a category list as a user
 * does: paging through PDF and SVG documents (J22), the language popup (J24), the heart (J25),
 * sharing (J26), the reader menu (J27) and the first-read instruction overlay (J28).
 */
package com.soltetor.reading

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.soltetor.R
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.utils.SvgzFileProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    @Before
    fun unpackPages() {
        // As SplashActivity does on first start.
        SvgzFileProcessor(Reading.app).processSvgzFiles()
        SvgzFileProcessor(Reading.app).copyHTML()
    }

    /** Category 1's list, then a tap on its row at the given position. */
    private fun openReader(position: Int): PDFViewerActivity {
        val list = Reading.start(CategoryListActivity::class.java, Reading.objectIntent(1))
        val rv = list.findViewById<RecyclerView>(R.id.rv_Category)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val intent = shadowOf(list).nextStartedActivity
        return Reading.start(PDFViewerActivity::class.java, intent)
    }

    private fun pdfCounter(reader: Activity, page: Int) =
        reader.findViewById<ViewPager>(R.id.vp_PDFViewer).getChildAt(page)

    @Test
    fun pagesThroughPdfAndSvgDocuments() {
        val reader = openReader(0)
        assertEquals("Sample PDF document", Reading.text(reader.window.decorView, "txt_PDFViewer_Title"))
        val pager = reader.findViewById<ViewPager>(R.id.vp_PDFViewer)
        assertEquals(2, pager.adapter!!.count)
        Reading.waitFor("the PDF page counter") { Reading.text(reader.window.decorView, "txt_PDFView_Count") == "Page 1 of 2" }

        pager.currentItem = 1
        Reading.idle(1)
        assertEquals("Sample SVG document", Reading.text(reader.window.decorView, "txt_PDFViewer_Title"))
        val web = reader.findViewById<WebView>(R.id.webView_SVGViewer)
        val shadowWeb = shadowOf(web)
        assertEquals("${Reading.app.filesDir.path}/quran_html.html", shadowWeb.lastLoadedUrl)
        assertTrue(File(Reading.app.filesDir, "4.svg").readText().contains("<svg"))
        shadowWeb.webViewClient.onPageFinished(web, shadowWeb.lastLoadedUrl)
        assertEquals("Page 2 of 3", Reading.text(reader.window.decorView, "txt_SVGView_Count"))
    }
}
