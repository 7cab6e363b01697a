/*
 * The category reader PDFViewerActivity on the sample data, opened from a category list as a user
 * does: paging through PDF and SVG documents (J22), the language popup (J24), the heart (J25),
 * sharing (J26), the reader menu (J27) and the first-read instruction overlay (J28).
 */
package com.soltetor.reading

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.SvgzFileProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun pagesThroughPdfAndSvgDocuments() {
        val reader = openReader(0)
        assertEquals("Sample PDF document", Reading.text(root(reader), "txt_PDFViewer_Title"))
        val pager = reader.findViewById<ViewPager>(R.id.vp_PDFViewer)
        assertEquals(2, pager.adapter!!.count)
        Reading.waitFor("the PDF page counter") { Reading.text(root(reader), "txt_PDFView_Count") == "Page 1 of 2" }
        // A swipe up turns the page and the counter follows.
        val pdf = Reading.view(root(reader), "pdfView")
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 200f).forEachIndexed { i, (action, y) ->
            pdf.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 100f, y, 0))
        }
        Reading.idle()
        assertEquals("Page 2 of 2", Reading.text(root(reader), "txt_PDFView_Count"))

        pager.currentItem = 1
        Reading.idle(1)
        assertEquals("Sample SVG document", Reading.text(root(reader), "txt_PDFViewer_Title"))
        val web = reader.findViewById<WebView>(R.id.webView_SVGViewer)
        val shadowWeb = shadowOf(web)
        assertEquals("${Reading.app.filesDir.path}/quran_html.html", shadowWeb.lastLoadedUrl)
        assertTrue(File(Reading.app.filesDir, "4.svg").readText().contains("<svg"))
        // Pages 1-2 and trail page 4, opened at the last read page 2.
        shadowWeb.webViewClient.onPageFinished(web, shadowWeb.lastLoadedUrl)
        assertEquals("Page 2 of 3", Reading.text(root(reader), "txt_SVGView_Count"))
        assertTrue(shadowWeb.lastEvaluatedJavascript.contains("getElementById('svg_2').scrollIntoView"))
        assertEquals(View.GONE, Reading.view(root(reader), "img_PDFViewer_Language").visibility)

        // Scrolling to another page saves it, and the next reader opens there.
        Reading.idle(2)
        web.scrollTo(0, 400)
        shadowWeb.lastEvaluatedJavascriptCallback.onReceiveValue("\"svg_1\"")
        Reading.idle()
        assertEquals("Page 1 of 3", Reading.text(root(reader), "txt_SVGView_Count"))
        assertEquals(1, Reading.scalar("SELECT last_read_page FROM ba_title_pdf_relation WHERE title_id = 11"))

        // A tap on the page hides the reader's controls, the next one shows them.
        web.performClick()
        Reading.idle()
        assertEquals(View.GONE, Reading.view(root(reader), "appbar_PDFViewer").visibility)
        assertEquals(View.GONE, Reading.view(root(reader), "layout_SVGViewer_Count").visibility)
        web.performClick()
        Reading.idle()
        assertEquals(View.VISIBLE, Reading.view(root(reader), "appbar_PDFViewer").visibility)

        val again = openReader(1)
        val web2 = again.findViewById<WebView>(R.id.webView_SVGViewer)
        shadowOf(web2).webViewClient.onPageFinished(web2, shadowOf(web2).lastLoadedUrl)
        assertEquals("Page 1 of 3", Reading.text(root(again), "txt_SVGView_Count"))
    }

    @Test
    fun languagePopupListsTheDocumentsLanguagesAndReopensAtThatLanguagesPage() {
        Reading.execute("UPDATE ba_titles SET pdf_page_arabic = 2 WHERE title_id = 12")
        val reader = openReader(0)
        Reading.waitFor("the English page") { Reading.text(root(reader), "txt_PDFView_Count") == "Page 1 of 2" }
        Reading.view(root(reader), "img_PDFViewer_Language").performClick()
        val popup = shadowOf(Reading.app).latestPopupWindow.contentView
        val shown = listOf("English", "Arabic", "Indonesian", "French", "Malayalam", "Urdu", "Swahili", "Turkish")
            .filter { Reading.view(popup, "layout_Dlg_Language_$it").visibility == View.VISIBLE }
        assertEquals(listOf("English", "Arabic"), shown)
        Reading.view(popup, "layout_Dlg_Language_Arabic").performClick()
        Reading.waitFor("the Arabic page") { Reading.text(root(reader), "txt_PDFView_Count") == "Page 2 of 2" }
    }

    @Test
    fun aLanguageWithoutItsFileFallsBackToTheArabicFileAndPage() {
        Reading.execute("UPDATE ba_titles SET pdf_page_arabic = 2, pdf_page_english = 1, pdf_page_french = 1 WHERE title_id = 12")
        LocaleHelper.setLocale(Reading.app, StoreAppData.LANG_FRENCH)
        val french = openReader(0)
        Reading.waitFor("the Arabic page") { Reading.text(root(french), "txt_PDFView_Count") == "Page 2 of 2" }
        assertEquals("arabic_pdf/sample_ar.pdf", DBValueManager.getFileNameWithPath(french, StoreAppData(Reading.app), Reading.title(12)))

        // With translation off every reader shows the Arabic file, whatever the language.
        LocaleHelper.setLocale(Reading.app, StoreAppData.LANG_ENGLISH)
        StoreAppData(Reading.app).saveIsTranslationOn(false)
        val english = openReader(0)
        Reading.waitFor("the Arabic page") { Reading.text(root(english), "txt_PDFView_Count") == "Page 2 of 2" }
    }

    @Test
    fun heartBookmarksAfterTheLastSortOrderAndUnbookmarks() {
        val reader = openReader(0)
        val relation = "FROM ba_title_pdf_relation WHERE title_id = 12"
        Reading.view(root(reader), "img_PDFViewer_Favourite").performClick()
        Reading.idle()
        assertEquals(1, Reading.scalar("SELECT is_bookmark $relation"))
        assertEquals(3, Reading.scalar("SELECT sort_order $relation"))
        Reading.view(root(reader), "img_PDFViewer_Favourite").performClick()
        Reading.idle()
        assertEquals(0, Reading.scalar("SELECT is_bookmark $relation"))
        assertEquals(0, Reading.scalar("SELECT sort_order $relation"))
    }

    @Test
    fun shareSendsTheTitleLinkToTheChooser() {
        val reader = openReader(0)
        Reading.view(root(reader), "img_PDFViewer_Share").performClick()
        val chooser = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Sample PDF document:\nhttp://share.example/share-title/1/12", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun menuOpensTheCategoryListAndThePagerJumpsToTheChosenDocument() {
        val reader = openReader(0)
        Reading.view(root(reader), "img_PDFViewer_Menu").performClick()
        val menu = shadowOf(reader).nextStartedActivity
        assertEquals(CategoryListActivity::class.java.name, menu.component!!.className)
        val list = Reading.start(CategoryListActivity::class.java, Intent(menu))
        val rv = list.findViewById<RecyclerView>(R.id.rv_Category)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        assertTrue(list.isFinishing)
        shadowOf(reader).receiveResult(menu, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        Reading.idle(1)
        assertEquals(1, reader.findViewById<ViewPager>(R.id.vp_PDFViewer).currentItem)
        assertEquals("Sample SVG document", Reading.text(root(reader), "txt_PDFViewer_Title"))
    }

    @Test
    fun instructionOverlayShowsOnTheFirstReaderOnly() {
        val first = openReader(0)
        val overlay = first.supportFragmentManager.findFragmentByTag("Instruction")!!
        // Its two hints, and a page line for the five pages its dots stand for.
        val hint = ArrayList<View>()
        overlay.requireView().findViewsWithText(hint, "Swipe left to switch between pages within the same category", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, hint.size)
        assertEquals("Hide or show content translation and transliteration", Reading.text(overlay.requireView(), "txt_Dlg_Pdf_Alert"))
        assertEquals("Page 1 of 5", Reading.text(overlay.requireView(), "txt_Dlg_Pdf_Alert_Page"))
        overlay.requireView().performClick()
        Reading.idle()
        assertTrue(first.supportFragmentManager.findFragmentByTag("Instruction") == null)
        val second = openReader(0)
        assertTrue(second.supportFragmentManager.findFragmentByTag("Instruction") == null)
    }

    private fun root(activity: Activity) = activity.window.decorView
}
