/*
 * The home tiles and the category lists, started as a user reaches them on the sample
 * database, and the rule that picks a category row's layout.
 */
package com.soltetor.reading

import android.content.Intent
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.start.Start
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.home.HomeFragment
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeAndCategoryTest {

    /** The Dashboard answers the app's shared LiveData: one left running would take the next tests' signals. */
    @After
    fun close() = Start.close()

    @Test
    fun homeTilesShowCategoriesInRankOrderAndTapOpensListClearingNew() {
        val host = Start.start(DashboardActivity::class.java).get()
        val root = (host.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment).requireView()
        val names = listOf("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten")
        // The ten tiles, named One to Ten, show categories 1 to 10 in rank order; in the sample
        // data only category 2 carries the new badge.
        names.forEachIndexed { i, n ->
            assertEquals("Category ${i + 1}", Start.text(root, "txt_Home_$n"))
            assertEquals(if (i == 1) View.VISIBLE else View.GONE, Start.view(root, "txt_Home_${n}_New").visibility)
        }
        Start.view(root, "cv_Home_Two").performClick()
        Start.idle()
        val next = Start.next()!!
        assertEquals(CategoryListActivity::class.java.name, next.component!!.className)
        assertEquals(2, (next.getSerializableExtra("object") as DBPdfDataObject).titleId)
        // Opening the tile clears the category's new flag in the database, and the tile's badge
        // hides.
        assertEquals(0, Start.scalar("SELECT new_title FROM ba_titles WHERE title_id = 2"))
        assertEquals(View.GONE, Start.view(root, "txt_Home_Two_New").visibility)
    }

    @Test
    fun categoryListsOpenNestedListsAndDocuments() {
        val list = Start.start(CategoryListActivity::class.java, Start.objectIntent(2), 1).get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_Category)
        // Category 2 holds a single sub-category, 2.1.
        assertEquals(1, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sub-category 2.1", row.findViewById<AppCompatTextView>(R.id.txt_Row_SubCategory).text.toString())
        row.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val nested = shadowOf(list).nextStartedActivity
        assertEquals(CategoryListActivity::class.java.name, nested.component!!.className)

        // The nested list is started from the intent the tap produced, as the system would start
        // it.
        val inner = Start.start(CategoryListActivity::class.java, nested, 1).get()
        val rv2 = inner.findViewById<RecyclerView>(R.id.rv_Category)
        val docRow = rv2.findViewHolderForAdapterPosition(0)!!.itemView
        // Sub-category 2.1 holds the document with two recitations, whose title may carry more
        // after this text.
        assertTrue(docRow.findViewById<AppCompatTextView>(R.id.txt_Row_SubCategory).text.toString().startsWith("Document with two recitations"))
        docRow.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val reader = shadowOf(inner).nextStartedActivity
        assertEquals(PDFViewerActivity::class.java.name, reader.component!!.className)
    }

    private fun rows(categoryId: Int): List<View> {
        // Every row is read as laid out at once, which holds for the sample's short lists.
        val rv = Start.start(CategoryListActivity::class.java, Start.objectIntent(categoryId), 1).get().findViewById<RecyclerView>(R.id.rv_Category)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** 1, 2 or 3: the row layout a row was made from. */
    private fun layout(row: View) = when {
        // The drag handle is tested first, so a row that has both views counts as layout 3.
        row.findViewById<View>(R.id.img_Row_SubCategory_Drag) != null -> 3
        row.findViewById<View>(R.id.img_Row_SubCategory) != null -> 2
        else -> 1
    }

    private fun title(row: View) = row.findViewById<AppCompatTextView>(R.id.txt_Row_SubCategory)

    @After
    fun noHomeCategory() {
        // objCategory is static, so one test's home category would stay in place for the next
        // without this reset.
        DashboardActivity.objCategory = null
    }

    @Test
    fun rowLayoutFollowsTheIdListTheParentAndInnerItemsAndShowsNewAndAudio() {
        // Title 45 is on the fixed list of third-layout rows, which wins over parent 1.
        Start.execute("INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_english, file_type) VALUES (45, 45, 1, '2', 3, 'Listed document', 1)")
        val first = rows(1)
        // Category 1 lists two rows on the first layout, then title 45, which rank 3 puts last, on
        // the third.
        assertEquals(listOf(1, 1, 3), first.map { layout(it) })
        val color = { row: View -> title(row).currentTextColor }
        // On the first layout the first row's title is in the theme color and the second's in the
        // plain text color.
        assertEquals(ContextCompat.getColor(Start.app, R.color.theme_color), color(first[0]))
        assertEquals(ContextCompat.getColor(Start.app, R.color.txt_color), color(first[1]))

        // Category 2's single sub-category takes layout 2 and shows its new badge.
        val sub = rows(2).single()
        assertEquals(2, layout(sub))
        assertEquals(View.VISIBLE, sub.findViewById<View>(R.id.txt_Row_SubCategory_New).visibility)

        // A document with two recitations carries the audio icon in its title.
        val doc = title(rows(21).single())
        assertEquals(3, layout(rows(21).single()))
        // The title ends in the placeholder text that exactly one ImageSpan draws as the icon.
        assertTrue(doc.text.toString().endsWith("[ICON]"))
        assertEquals(1, (doc.text as Spanned).getSpans(0, doc.text.length, ImageSpan::class.java).size)

        // Under home category 5 a category with inner items gets the third layout.
        DashboardActivity.objCategory = Start.title(5)
        // The same sub-category of category 2 that took layout 2 above now takes layout 3.
        assertEquals(3, layout(rows(2).single()))
    }
}
