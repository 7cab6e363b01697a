/*
 * Shows a favourite PDF in a view pager and lets the user switch the PDF's language from a
 * drop-down popup anchored to a view. The popup offers a row only for the languages the loaded PDF
 * has a file name for. A tap publishes the chosen language and the PDF on the current pager page
 * through shared values in AppConstants, then refreshes the tick icons, logs the event and closes
 * the popup. binding, act, objLoadedPdf and arrPdf must all be set before the popup is opened.
 */
package com.soltetor.ui.pdfViewer

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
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
import com.soltetor.utils.AppConstants
import com.soltetor.utils.hide

class FavouritePDFViewerActivity : BaseActivity() {

    /**
     * View binding whose vpPDFViewer pager position picks which arrPdf entry is published on a
     * language change; lateinit, so any access before it is assigned throws.
     */
    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Context for building the popup and resolving its background colour; must be assigned before
     * displayPopupWindow runs.
     */
    private lateinit var act: AppCompatActivity
    /**
     * Null until a language row is tapped; each row's listener sets it before calling
     * setLanguageSelection and logPDFEvent.
     */
    private var strSelectedLanguage: String? = null

    /**
     * Row and icon pairs are reassigned from the freshly inflated layout every time the popup
     * opens, so they always point at the most recent popup's views.
     */
    private var lvArabic: LinearLayout? = null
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
     * Must be non-null when the popup opens; every visibility check dereferences it with !!, so a
     * null value throws.
     */
    private var objLoadedPdf: DBPdfDataObject? = null

    /**
     * Indexed by the pager's current item, so it must hold an entry at that position or the click
     * handlers throw IndexOutOfBoundsException.
     */
    private var arrPdf: ArrayList<DBPdfDataObject> = ArrayList()

    /**
     * Method is used to initialize PopupWindow for Language Selection.
     */
    private fun displayPopupWindow(anchorView: View) {
        // A new PopupWindow is built on every call, so no popup state carries over between
        // openings.
        val popup = PopupWindow(act)
        // Inflated with a null parent, so the layout's root size attributes are ignored; the
        // popup's WRAP_CONTENT width and height decide its size.
        val layout: View =
            layoutInflater.inflate(R.layout.dlg_language_selection, null)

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

        // A row stays visible only if the PDF has a non-empty file name for that language. For
        // example, a PDF with only English and Arabic names leaves two rows and hides the other
        // six.
        if (objLoadedPdf!!.fileNameArabic.isNullOrEmpty()) {
            lvArabic!!.hide()
        }
        if (objLoadedPdf!!.fileNameEnglish.isNullOrEmpty()) {
            lvEnglish!!.hide()
        }
        if (objLoadedPdf!!.fileNameIndonesian.isNullOrEmpty()) {
            lvIndonesian!!.hide()
        }
        if (objLoadedPdf!!.fileNameFrench.isNullOrEmpty()) {
            lvFrench!!.hide()
        }

        if (objLoadedPdf!!.fileNameMalayalam.isNullOrEmpty()) {
            lvMalayalam!!.hide()
        }

        if (objLoadedPdf!!.fileNameUrdu.isNullOrEmpty()) {
            lvUrdu!!.hide()
        }

        if (objLoadedPdf!!.fileNameSwahili.isNullOrEmpty()) {
            lvSwahili!!.hide()
        }

        if (objLoadedPdf!!.fileNameTurkish.isNullOrEmpty()) {
            lvTurkish!!.hide()
        }

        // Runs after every view lookup, so it works on this popup's icons before any tap.
        setLanguageSelection()

        // Every listener follows the same order: the string value is published before the PDF
        // value, so anything reacting to languageChanged can already read the new language from
        // strLanguageChanged. The popup is dismissed last, after the ticks are refreshed and the
        // event is logged.
        lvEnglish!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_ENGLISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]

            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        // Same sequence as the English row; only the language constant differs. The same holds for
        // the rows below.
        lvArabic!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_ARABIC
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvIndonesian!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_INDONESIAN
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvFrench!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_FRENCH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvMalayalam!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_MALAYALAM
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvUrdu!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_URDU
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvSwahili!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_SWAHILI
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvTurkish!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_TURKISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        popup.contentView = layout
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.width = WindowManager.LayoutParams.WRAP_CONTENT
        // Being outside-touchable and focusable lets a tap outside the popup or the back key
        // dismiss it.
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // Setting a background drawable gives the popup a non-null background, which outside-touch
        // dismissal needs on older platform versions, and fills it with bg_color.
        val drawable = ColorDrawable()
        drawable.color = ContextCompat.getColor(act, R.color.bg_color)
        popup.setBackgroundDrawable(drawable)
        // Shows the popup just below the anchor view, aligned to the anchor's left edge.
        popup.showAsDropDown(anchorView)
    }

}
