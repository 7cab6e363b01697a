/*
 * Shows a set of PDFs in a view pager and offers a popup for choosing which language version to
 * read. displayPopupWindow builds that popup fresh on each call: it inflates the dialog layout and
 * binds its rows to the fields below. It hides the rows whose language has no file name on
 * objLoadedPdf. A tap on a row records the language and publishes it with the PDF under the
 * pager's current item through AppConstants, then logs and closes the popup. objLoadedPdf, arrPdf,
 * act and binding must all be set before the popup opens, because each is dereferenced without a
 * null check.
 */
package com.soltetor.ui.pdfViewer

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.hide

class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {
    /**
     * Context for the popup and for the background colour lookup; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var act: AppCompatActivity

    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Its per-language file names decide which rows the popup shows; it must be non-null whenever
     * displayPopupWindow runs.
     */
    private var objLoadedPdf: DBPdfDataObject? = null
    /**
     * Indexed by the pager's current item when a row is tapped, so its order must match the
     * pager's pages and it must hold at least that many entries.
     */
    private var arrPdf: ArrayList<DBPdfDataObject>? = null
    /**
     * Overwritten by every row click with the matching StoreAppData language constant.
     */
    private var strSelectedLanguage: String? = null

    // Language Selection Dialog Views
    private var lvArabic: LinearLayout? = null
    /**
     * These view fields are reassigned each time the popup is inflated, so they always point at
     * the most recently built popup.
     */
    private var imgArabic: AppCompatImageView? = null
    private var lvEnglish: LinearLayout? = null
    private var imgEnglish: AppCompatImageView? = null
    private var lvIndonesian: LinearLayout? = null
    private var imgIndonesian: AppCompatImageView? = null
    private var lvFrench: LinearLayout? = null
    private var imgFrench: AppCompatImageView? = null
    private var lvMalayalam: LinearLayout? = null
    private var imgMalayalam: AppCompatImageView? = null
    private var lvUrdu: LinearLayout? = null
    private var imgUrdu: AppCompatImageView? = null
    private var lvSwahili: LinearLayout? = null
    private var imgSwahili: AppCompatImageView? = null
    private var lvTurkish: LinearLayout? = null
    private var imgTurkish: AppCompatImageView? = null

    /**
     * The layout is inflated without a parent because a PopupWindow supplies none; the lint
     * warning about a null root is suppressed for that reason.
     */
    @SuppressLint("InflateParams")
    private fun displayPopupWindow(anchorView: View) {
        val popup = PopupWindow(act)
        val layout = layoutInflater.inflate(R.layout.dlg_language_selection, null)

        // Firstly Initialize the All Views
        lvEnglish = layout.findViewById(R.id.layout_Dlg_Language_English)
        imgEnglish = layout.findViewById(R.id.img_Dlg_Language_English)

        lvArabic = layout.findViewById(R.id.layout_Dlg_Language_Arabic)
        imgArabic = layout.findViewById(R.id.img_Dlg_Language_Arabic)

        lvIndonesian = layout.findViewById(R.id.layout_Dlg_Language_Indonesian)
        imgIndonesian = layout.findViewById(R.id.img_Dlg_Language_Indonesian)

        lvFrench = layout.findViewById(R.id.layout_Dlg_Language_French)
        imgFrench = layout.findViewById(R.id.img_Dlg_Language_French)

        lvMalayalam = layout.findViewById(R.id.layout_Dlg_Language_Malayalam)
        imgMalayalam = layout.findViewById(R.id.img_Dlg_Language_Malayalam)

        lvUrdu = layout.findViewById(R.id.layout_Dlg_Language_Urdu)
        imgUrdu = layout.findViewById(R.id.img_Dlg_Language_Urdu)

        lvSwahili = layout.findViewById(R.id.layout_Dlg_Language_Swahili)
        imgSwahili = layout.findViewById(R.id.img_Dlg_Language_Swahili)

        lvTurkish = layout.findViewById(R.id.layout_Dlg_Language_Turkish)
        imgTurkish = layout.findViewById(R.id.img_Dlg_Language_Turkish)

        // TextUtils.isEmpty is true for both null and "", so either hides the row. For example, a
        // PDF with only English and Arabic file names leaves just those two rows visible.
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic))
            lvArabic!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish))
            lvEnglish!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian))
            lvIndonesian!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench))
            lvFrench!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam))
            lvMalayalam!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu))
            lvUrdu!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameSwahili))
            lvSwahili!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameTurkish))
            lvTurkish!!.hide()

        // Runs once before any listener is attached so that the current choice is marked as soon
        // as the popup appears.
        setLanguageSelection()

        // Every row handler follows the same order: store the language, publish it, publish the
        // PDF for the page now shown, refresh the marks, log, and dismiss. currentItem is read at
        // tap time, so if the page changed after the popup opened, the new page is the one sent.
        lvEnglish!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_ENGLISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvArabic!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_ARABIC
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvIndonesian!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_INDONESIAN
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvFrench!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_FRENCH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvMalayalam!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_MALAYALAM
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvUrdu!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_URDU
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvSwahili!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_SWAHILI
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvTurkish!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_TURKISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        // Width and height of WRAP_CONTENT size the popup to the visible rows, so hiding rows
        // shrinks it.
        popup.contentView = layout
        // Set content width and height
        popup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // The background is a plain colour taken from R.color.bg_color.
        val colorDrawable = ColorDrawable()
        colorDrawable.color = ContextCompat.getColor(act, R.color.bg_color)
        popup.setBackgroundDrawable(colorDrawable)
        // Show anchored to button
        popup.showAsDropDown(anchorView)
    }

}
