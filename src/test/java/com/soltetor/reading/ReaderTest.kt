/*
 * The category reader PDFViewerActivity on the sample data, opened from a category list as a user
 * does: paging through PDF and SVG documents, the language popup, the heart,
 * sharing, the reader menu and the first-read instruction overlay.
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
import com.soltetor.start.Start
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

/**
 * Each test opens PDFViewerActivity through openReader, so the reader gets the intent that
 * category 1's list builds. Views are then read by id name through Start.text and Start.view on
 * the window's decor view. Position 0 in that list is the PDF title, whose relation row is title
 * 12, and position 1 is the SVG title, whose row is title 11.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    /**
     * Runs before every test. The SVG checks need the unpacked page files and the HTML shell in
     * filesDir, so both steps run before any reader starts.
     */
    @Before
    fun unpackPages() {
        // As SplashActivity does on first start.
        SvgzFileProcessor(Start.app).processSvgzFiles()
        // The reader's WebView loads this copied page from filesDir (checked at the SVG step), not
        // the SVG files themselves.
        SvgzFileProcessor(Start.app).copyHTML()
    }

    /** Category 1's list, then a tap on its row at the given position. */
    private fun openReader(position: Int): PDFViewerActivity {
        // Start.objectIntent(1) opens the list for category 1. Its rows are the category's
        // documents in list order.
        val list = Start.start(CategoryListActivity::class.java, Start.objectIntent(1), 1).get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_Category)
        // The !! fails the test at once if no row was bound at that position, for example when the
        // category has fewer documents.
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        // Pops the intent the row click started and hands it on unchanged, so the reader sees
        // exactly the extras the list put in.
        val intent = shadowOf(list).nextStartedActivity
        // The activity is built from the popped intent rather than a hand-made one.
        return Start.start(PDFViewerActivity::class.java, intent, 1).get()
    }

    @Test
    fun pagesThroughPdfAndSvgDocuments() {
        val reader = openReader(0)
        assertEquals("Sample PDF document", Start.text(root(reader), "txt_PDFViewer_Title"))
        val pager = reader.findViewById<ViewPager>(R.id.vp_PDFViewer)
        // The pager holds one page per document of the category, and category 1 has two.
        assertEquals(2, pager.adapter!!.count)
        // The PDF page count appears only after rendering, so this polls instead of asserting
        // right away.
        Start.waitFor("the PDF page counter") { Start.text(root(reader), "txt_PDFView_Count") == "Page 1 of 2" }
        // A swipe up turns the page and the counter follows.
        val pdf = Start.view(root(reader), "pdfView")
        // Three events at x 100 with y going 600, 400 and 200, timed 0, 20 and 40 ms, form one
        // upward drag of 400 px on pdfView. That drag moves the document from page 1 to page 2.
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 200f).forEachIndexed { i, (action, y) ->
            pdf.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 100f, y, 0))
        }
        // Lets the page-change callback reach the counter before it is read.
        Start.idle()
        assertEquals("Page 2 of 2", Start.text(root(reader), "txt_PDFView_Count"))

        // Selecting pager item 1 switches to the second document, the SVG one, and the title bar
        // follows the selected page.
        pager.currentItem = 1
        Start.idle(1)
        assertEquals("Sample SVG document", Start.text(root(reader), "txt_PDFViewer_Title"))
        val web = reader.findViewById<WebView>(R.id.webView_SVGViewer)
        val shadowWeb = shadowOf(web)
        assertEquals("file://${Start.app.filesDir.path}/quran_html.html", shadowWeb.lastLoadedUrl)
        // Checks that the unpacked trail file holds SVG markup, so the page list below points at
        // readable files.
        assertTrue(File(Start.app.filesDir, "4.svg").readText().contains("<svg"))
        // Pages 1-2 and trail page 4, opened at the last read page 2.
        shadowWeb.webViewClient.onPageFinished(web, shadowWeb.lastLoadedUrl)
        // The count of 3 covers the three files 1, 2 and 4. The position of 2 is the stored last
        // read page of title 11.
        assertEquals("Page 2 of 3", Start.text(root(reader), "txt_SVGView_Count"))
        // On a finished page the reader scrolls by evaluating JavaScript that brings that page's
        // element into view.
        assertTrue(shadowWeb.lastEvaluatedJavascript.contains("getElementById('svg_2').scrollIntoView"))
        // The language button stays hidden while an SVG document is shown.
        assertEquals(View.GONE, Start.view(root(reader), "img_PDFViewer_Language").visibility)

        // Scrolling to another page saves it, and the next reader opens there.
        Start.idle(2)
        // Scrolling makes the reader ask the page which element is visible. The test answers for
        // the page with the JSON-quoted id, the form an evaluateJavascript callback receives.
        web.scrollTo(0, 400)
        shadowWeb.lastEvaluatedJavascriptCallback.onReceiveValue("\"svg_1\"")
        Start.idle()
        assertEquals("Page 1 of 3", Start.text(root(reader), "txt_SVGView_Count"))
        // The visible page is stored per title as soon as it changes, so the next reader can open
        // there.
        assertEquals(1, Start.scalar("SELECT last_read_page FROM ba_title_pdf_relation WHERE title_id = 11"))

        // A tap on the page hides the reader's controls, the next one shows them.
        web.performClick()
        Start.idle()
        assertEquals(View.GONE, Start.view(root(reader), "appbar_PDFViewer").visibility)
        assertEquals(View.GONE, Start.view(root(reader), "layout_SVGViewer_Count").visibility)
        web.performClick()
        Start.idle()
        assertEquals(View.VISIBLE, Start.view(root(reader), "appbar_PDFViewer").visibility)

        // A fresh reader on the SVG document. It must open at the page 1 just saved, not at the 2
        // it started with.
        val again = openReader(1)
        val web2 = again.findViewById<WebView>(R.id.webView_SVGViewer)
        // Robolectric's WebView loads nothing, so the finished-page callback is fired by hand to
        // start positioning.
        shadowOf(web2).webViewClient.onPageFinished(web2, shadowOf(web2).lastLoadedUrl)
        assertEquals("Page 1 of 3", Start.text(root(again), "txt_SVGView_Count"))
    }

    @Test
    fun languagePopupListsTheDocumentsLanguagesAndReopensAtThatLanguagesPage() {
        // Title 12 gets Arabic page 2 while English stays on page 1, so the counter shows which
        // language's page is open.
        Start.execute("UPDATE ba_titles SET pdf_page_arabic = 2 WHERE title_id = 12")
        val reader = openReader(0)
        Start.waitFor("the English page") { Start.text(root(reader), "txt_PDFView_Count") == "Page 1 of 2" }
        Start.view(root(reader), "img_PDFViewer_Language").performClick()
        // The popup is its own window outside the decor view, so its content is taken from the
        // latest popup the app showed.
        val popup = shadowOf(Start.app).latestPopupWindow.contentView
        // Only the listed language rows are checked. The filter keeps the rows left VISIBLE, which
        // are the languages the document has.
        val shown = listOf("English", "Arabic", "Indonesian", "French", "Malayalam", "Urdu", "Swahili", "Turkish")
            .filter { Start.view(popup, "layout_Dlg_Language_$it").visibility == View.VISIBLE }
        assertEquals(listOf("English", "Arabic"), shown)
        // Choosing Arabic reloads the document at the Arabic page, so the counter moves to page 2.
        Start.view(popup, "layout_Dlg_Language_Arabic").performClick()
        Start.waitFor("the Arabic page") { Start.text(root(reader), "txt_PDFView_Count") == "Page 2 of 2" }
    }

    @Test
    fun aLanguageWithoutItsFileFallsBackToTheArabicFileAndPage() {
        // French gets page 1 like English, but under the French locale the reader still lands on
        // page 2. getFileNameWithPath names the Arabic file for that reader.
        Start.execute("UPDATE ba_titles SET pdf_page_arabic = 2, pdf_page_english = 1, pdf_page_french = 1 WHERE title_id = 12")
        LocaleHelper.setLocale(Start.app, StoreAppData.LANG_FRENCH)
        val french = openReader(0)
        Start.waitFor("the Arabic page") { Start.text(root(french), "txt_PDFView_Count") == "Page 2 of 2" }
        assertEquals("arabic_pdf/sample_ar.pdf", DBValueManager.getFileNameWithPath(french, StoreAppData(Start.app), Start.title(12)))

        // With translation off every reader shows the Arabic file, whatever the language.
        LocaleHelper.setLocale(Start.app, StoreAppData.LANG_ENGLISH)
        // Even under the English locale, turning translation off sends the reader to the Arabic
        // page 2.
        StoreAppData(Start.app).saveIsTranslationOn(false)
        val english = openReader(0)
        Start.waitFor("the Arabic page") { Start.text(root(english), "txt_PDFView_Count") == "Page 2 of 2" }
    }

    @Test
    fun heartBookmarksAfterTheLastSortOrderAndUnbookmarks() {
        val reader = openReader(0)
        val relation = "FROM ba_title_pdf_relation WHERE title_id = 12"
        // The first tap bookmarks title 12 and gives it sort order 3, the value the test name ties
        // to following the last existing order.
        Start.view(root(reader), "img_PDFViewer_Favourite").performClick()
        Start.idle()
        assertEquals(1, Start.scalar("SELECT is_bookmark $relation"))
        assertEquals(3, Start.scalar("SELECT sort_order $relation"))
        // A second tap removes the bookmark and resets sort order to 0.
        Start.view(root(reader), "img_PDFViewer_Favourite").performClick()
        Start.idle()
        assertEquals(0, Start.scalar("SELECT is_bookmark $relation"))
        assertEquals(0, Start.scalar("SELECT sort_order $relation"))
    }

    @Test
    fun shareSendsTheTitleLinkToTheChooser() {
        val reader = openReader(0)
        Start.view(root(reader), "img_PDFViewer_Share").performClick()
        // Sharing goes through a chooser whose EXTRA_INTENT holds the real send intent.
        val chooser = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the title, a newline, then a link ending in 1/12, the category and title
        // this reader was opened with.
        assertEquals("Sample PDF document:\nhttp://share.example/share-title/1/12", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun menuOpensTheCategoryListAndThePagerJumpsToTheChosenDocument() {
        val reader = openReader(0)
        // The menu starts the category list, and the reader later receives that list's result.
        Start.view(root(reader), "img_PDFViewer_Menu").performClick()
        val menu = shadowOf(reader).nextStartedActivity
        assertEquals(CategoryListActivity::class.java.name, menu.component!!.className)
        // Intent(menu) copies the started intent, so the list gets the same extras the reader
        // sent.
        val list = Start.start(CategoryListActivity::class.java, Intent(menu), 1).get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_Category)
        // In a list opened from the reader, a row tap finishes the list with a result instead of
        // starting a new reader.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        assertTrue(list.isFinishing)
        // Robolectric does not deliver results itself, so the list's result code and data are
        // passed back by hand.
        shadowOf(reader).receiveResult(menu, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        Start.idle(1)
        // The result moves the pager to the chosen document's index, 1, and the title follows.
        assertEquals(1, reader.findViewById<ViewPager>(R.id.vp_PDFViewer).currentItem)
        assertEquals("Sample SVG document", Start.text(root(reader), "txt_PDFViewer_Title"))
    }

    @Test
    fun instructionOverlayShowsOnTheFirstReaderOnly() {
        val first = openReader(0)
        // The overlay is a fragment tagged "Instruction". The !! fails the test if the first
        // reader does not show it.
        val overlay = first.supportFragmentManager.findFragmentByTag("Instruction")!!
        // Its two hints, and a page line for the five pages its dots stand for.
        val hint = ArrayList<View>()
        overlay.requireView().findViewsWithText(hint, "Swipe left to switch between pages within the same category", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, hint.size)
        assertEquals("Hide or show content translation and transliteration", Start.text(overlay.requireView(), "txt_Dlg_Pdf_Alert"))
        // The overlay's own page line counts five pages, independent of the two documents in the
        // pager.
        assertEquals("Page 1 of 5", Start.text(overlay.requireView(), "txt_Dlg_Pdf_Alert_Page"))
        // A tap anywhere on the overlay dismisses it.
        overlay.requireView().performClick()
        Start.idle()
        assertTrue(first.supportFragmentManager.findFragmentByTag("Instruction") == null)
        // Once the overlay has been dismissed, no later reader shows it again.
        val second = openReader(0)
        assertTrue(second.supportFragmentManager.findFragmentByTag("Instruction") == null)
    }

    /**
     * The decor view contains the activity's whole view tree, so lookups by id name reach the
     * toolbar, pager and counters alike.
     */
    private fun root(activity: Activity) = activity.window.decorView
}
