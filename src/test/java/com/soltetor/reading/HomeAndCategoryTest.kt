/*
 * The home tiles (J20) and the category lists (J21), started as a user reaches them on the sample
 * database, and the rule that picks a category row's layout.
 */
package com.soltetor.reading

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.home.HomeFragment
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeAndCategoryTest {

    private var dashboard: org.robolectric.android.controller.ActivityController<DashboardActivity>? = null

    /** The Dashboard answers the app's shared LiveData: one left running would take the next tests' signals. */
    @org.junit.After
    fun close() {
        dashboard?.pause()?.stop()?.destroy()
    }

    @Test
    fun homeTilesShowCategoriesInRankOrderAndTapOpensListClearingNew() {
        val host = Robolectric.buildActivity(DashboardActivity::class.java).also { dashboard = it }.setup().get()
        val home = HomeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        Reading.idle()
        val root = home.requireView()
        val names = listOf("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten")
        names.forEachIndexed { i, n ->
            assertEquals("Category ${i + 1}", Reading.text(root, "txt_Home_$n"))
            assertEquals(if (i == 1) View.VISIBLE else View.GONE, Reading.view(root, "txt_Home_${n}_New").visibility)
        }
        Reading.view(root, "cv_Home_Two").performClick()
        Reading.idle()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CategoryListActivity::class.java.name, next.component!!.className)
        assertEquals(2, (next.getSerializableExtra("object") as DBPdfDataObject).titleId)
        assertEquals(0, Reading.scalar("SELECT new_title FROM ba_titles WHERE title_id = 2"))
        assertEquals(View.GONE, Reading.view(root, "txt_Home_Two_New").visibility)
    }

    @Test
    fun categoryListsOpenNestedListsAndDocuments() {
        val list = Reading.start(CategoryListActivity::class.java, Reading.objectIntent(2))
        val rv = list.findViewById<RecyclerView>(R.id.rv_Category)
        assertEquals(1, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sub-category 2.1", row.findViewById<AppCompatTextView>(R.id.txt_Row_SubCategory).text.toString())
        row.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val nested = shadowOf(list).nextStartedActivity
        assertEquals(CategoryListActivity::class.java.name, nested.component!!.className)

        val inner = Reading.start(CategoryListActivity::class.java, nested)
        val rv2 = inner.findViewById<RecyclerView>(R.id.rv_Category)
        val docRow = rv2.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(docRow.findViewById<AppCompatTextView>(R.id.txt_Row_SubCategory).text.toString().startsWith("Document with two recitations"))
        docRow.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val reader = shadowOf(inner).nextStartedActivity
        assertEquals(PDFViewerActivity::class.java.name, reader.component!!.className)
    }
}
