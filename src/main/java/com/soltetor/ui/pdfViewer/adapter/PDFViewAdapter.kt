/*
 * Builds one page fragment per record up front and serves them to a ViewPager through
 * FragmentPagerAdapter, with only the current page resumed. A record whose fileType is null or not
 * FILE_TYPE_PDF gets an SVGViewFragment; any other record gets a PDFViewFragment. Each page title
 * is titleEnglish from the record at the same index.
 */
package com.soltetor.ui.pdfViewer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.ui.pdfViewer.pdfItem.PDFViewFragment
import com.soltetor.ui.pdfViewer.pdfItem.SVGViewFragment

import java.util.ArrayList

class PDFViewAdapter(fm: FragmentManager, private val nRequestedPos: Int, private val modelArrayList: List<DBPdfDataObject>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val arrFragment: MutableList<Fragment> = ArrayList()

    init {
        if (modelArrayList.isNotEmpty()) {
            var nIndex = 0
            for (objPDF in modelArrayList) {
                // The SVG fragment's flag is true only for the first record, and only when
                // nRequestedPos is zero or below. For example, nRequestedPos 3 gives false for
                // every page.
                arrFragment.add(
                    if (objPDF.fileType == null || objPDF.fileType!!.toInt() != DBValueManager.FILE_TYPE_PDF)
                        SVGViewFragment.newInstance(objPDF, (nIndex == 0 && nRequestedPos <= 0))
                    else
                        PDFViewFragment.newInstance(objPDF)
                )
                nIndex++
            }
        }
    }

    override fun getItem(position: Int): Fragment = arrFragment[position]
    override fun getCount(): Int = arrFragment.size
    override fun getPageTitle(position: Int): CharSequence? {
        return modelArrayList[position].titleEnglish
    }
}
