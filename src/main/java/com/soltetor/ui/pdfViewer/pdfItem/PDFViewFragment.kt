/*
 * Shows one PDF, passed in as a serialized DBPdfDataObject, in a vertical scrolling viewer with a
 * page counter, night-mode dimming and a share button. onCreateView runs init, which picks the
 * theme, works out the file path and start page, and then calls loadPDF. The observers in
 * setObserver react to shared LiveData in AppConstants. lastVisiblePage is the state every path
 * shares: init and the language observer set it, the page callback updates it on each scroll, and
 * every reload opens at it. Sharing builds a link from paramSelectedLanguage and the title id and
 * passes it to the system chooser.
 */
package com.soltetor.ui.pdfViewer.pdfItem

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.PdfViewFragmentBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseFragment
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.runBlocking

class PDFViewFragment : BaseFragment() {

    private lateinit var binding: PdfViewFragmentBinding

    /**
     * Set in onCreate from the arguments, and later methods dereference it with !!, so the
     * fragment must be created through newInstance.
     */
    private var objPdfData: DBPdfDataObject? = null
    var strFilePath = ""
    var isNightMode = false
    /**
     * Zero-based page index passed to defaultPage; onPageChange keeps it current so that a reload
     * keeps the reader's place.
     */
    var lastVisiblePage = 0
    var isProcessing = false
    private var paramSelectedLanguage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If arguments is null the let is skipped and objPdfData stays null; if the bundle
            // lacks the key, casting the null result to the non-null type throws.
            objPdfData = it.getSerializable(ARG_PARAM1) as DBPdfDataObject
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = PdfViewFragmentBinding.inflate(inflater, container, false)

        init()
        setObserver()
        setClickListener()

        return binding.root
    }

    private fun init() {
        // Falls back to English when no language is stored, so languageId always has a value to
        // match.
        val language = LocaleHelper.getLanguage(activity!!) ?: StoreAppData.LANG_ENGLISH
        // Language code used in the share link
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(language)

        // An explicit dark theme setting wins; otherwise the system night flag decides below.
        isNightMode = appData.getTheme() == StoreAppData.THEME_DARK

        // Set dark mode if Night mode on system & dark/light mode not set
        if (!isNightMode) {
            // The mask isolates the night bits of uiMode, so the test holds only for
            // UI_MODE_NIGHT_YES and not for NIGHT_NO or NIGHT_UNDEFINED.
            if (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            ) {
                isNightMode = true
            }
        }

        // Dims the whole view with the dark or light alpha constant, in addition to the nightMode
        // flag passed to the loader.
        binding.pdfView.alpha =
            if (isNightMode) Constant.DARK_MODE_ALPHA else Constant.LIGHT_MODE_ALPHA

        strFilePath = DBValueManager.getFileNameWithPath(
            context!!, appData, objPdfData!!
        )

        lastVisiblePage = getFilePageNo(false)

        loadPDF(false)
    }

    /**
     * Returns the stored page for the chosen language's file and falls back to the Arabic page
     * when that language has no file name or no branch matches. With isManuallyChanged true the
     * language comes from strLanguageChanged; otherwise it comes from the app locale, and only
     * when translation is on. Example: with translation on, the locale French and fileNameFrench
     * non-empty, the result is pdfPageFrench; with fileNameFrench empty it stays pdfPageArabic.
     */
    private fun getFilePageNo(isManuallyChanged: Boolean): Int {
        var pageNo: Int = objPdfData!!.pdfPageArabic

        if (!TextUtils.isEmpty(objPdfData!!.fileNameArabic)) pageNo =
            objPdfData!!.pdfPageArabic

        if (isManuallyChanged) { // if language was changed manually

            // If this is null no branch matches and the Arabic page is returned.
            val strLanguageName: String? = AppConstants.strLanguageChanged.value

            if (strLanguageName == StoreAppData.LANG_ARABIC &&
                !TextUtils.isEmpty(objPdfData!!.fileNameArabic)
            ) pageNo = objPdfData!!.pdfPageArabic
            else if (strLanguageName == StoreAppData.LANG_INDONESIAN &&
                !TextUtils.isEmpty(objPdfData!!.fileNameIndonesian)
            ) pageNo = objPdfData!!.pdfPageIndonesian
            else if (strLanguageName == StoreAppData.LANG_ENGLISH &&
                !TextUtils.isEmpty(objPdfData!!.fileNameEnglish)
            ) pageNo = objPdfData!!.pdfPageEnglish
            else if (strLanguageName == StoreAppData.LANG_FRENCH &&
                !TextUtils.isEmpty(objPdfData!!.fileNameFrench)
            ) pageNo = objPdfData!!.pdfPageFrench
            else if (strLanguageName == StoreAppData.LANG_MALAYALAM &&
                !TextUtils.isEmpty(objPdfData!!.fileNameMalayalam)
            ) pageNo = objPdfData!!.pdfPageMalayalam
            else if (strLanguageName == StoreAppData.LANG_URDU &&
                !TextUtils.isEmpty(objPdfData!!.fileNameUrdu)
            ) pageNo = objPdfData!!.pdfPageUrdu
            else if (strLanguageName == StoreAppData.LANG_SWAHILI &&
                !TextUtils.isEmpty(objPdfData!!.fileNameSwahili)
            ) pageNo = objPdfData!!.pdfPageSwahili
            else if (strLanguageName == StoreAppData.LANG_TURKISH &&
                !TextUtils.isEmpty(objPdfData!!.fileNameTurkish)
            ) pageNo = objPdfData!!.pdfPageTurkish

        } else { // otherwise use the app language when translation is on

            val strLanguageName: String? = LocaleHelper.getLanguage(activity!!)

            if (appData.getIsTranslationOn()) {
                if (strLanguageName == StoreAppData.LANG_ARABIC &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameArabic)
                ) pageNo = objPdfData!!.pdfPageArabic
                else if (strLanguageName == StoreAppData.LANG_INDONESIAN &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameIndonesian)
                ) pageNo = objPdfData!!.pdfPageIndonesian
                else if (strLanguageName == StoreAppData.LANG_ENGLISH &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameEnglish)
                ) pageNo = objPdfData!!.pdfPageEnglish
                else if (strLanguageName == StoreAppData.LANG_FRENCH &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameFrench)
                ) pageNo = objPdfData!!.pdfPageFrench
                else if (strLanguageName == StoreAppData.LANG_MALAYALAM &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameMalayalam)
                ) pageNo = objPdfData!!.pdfPageMalayalam
                else if (strLanguageName == StoreAppData.LANG_URDU &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameUrdu)
                ) pageNo = objPdfData!!.pdfPageUrdu
                else if (strLanguageName == StoreAppData.LANG_SWAHILI &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameSwahili)
                ) pageNo = objPdfData!!.pdfPageSwahili
                else if (strLanguageName == StoreAppData.LANG_TURKISH &&
                    !TextUtils.isEmpty(objPdfData!!.fileNameTurkish)
                ) pageNo = objPdfData!!.pdfPageTurkish
            }
        }

        return pageNo
    }

    @SuppressLint("SetTextI18n")
    internal fun loadPDF(isFromSwipe: Boolean) {
        try {
            // runBlocking runs recycle on the calling thread and returns when it has finished, so
            // the old document is released before the new load is queued.
            runBlocking {
                binding.pdfView.recycle()
            }

            // Unless triggered by a swipe, step back one page before loading
            run {
                binding.pdfView.useBestQuality(true)

                if (!isFromSwipe) {
                    // Zero is never decremented, so the index cannot go negative; for example, a
                    // stored 5 opens at index 4 and a stored 0 opens at 0.
                    if (lastVisiblePage > 0)
                        lastVisiblePage -= 1
                }

                binding.pdfView.fromAsset(strFilePath)
                    .defaultPage(lastVisiblePage).onPageChange { page, pageCount ->
                        lastVisiblePage = page
                        // page is zero-based, so index 3 of a 12-page file fills p1 with 4 and p2
                        // with 12.
                        binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2)
                            .replace("p1", (page + 1).toString())
                            .replace("p2", pageCount.toString())
                    }.pageFitPolicy(FitPolicy.WIDTH).enableSwipe(true).swipeHorizontal(false)
                    .enableDoubletap(true).enableAnnotationRendering(true).enableAntialiasing(true)
                    .nightMode(isNightMode).spacing(10).onError { t ->
                        Logger.e("onError : ${t.message}")
                    }.onPageError { page, t ->
                        Logger.e("onPageError : $page : $t")
                    }.load()
            }

            // Posts true when the counter is visible, which the observer turns into hiding it, and
            // false otherwise, so each tap toggles the counter and divider; each load sets this
            // listener again and replaces the previous one.
            binding.pdfView.setOnClickListener {
                AppConstants.showHidePlayerControl.value =
                    binding.layoutPDFViewCount.visibility == View.VISIBLE
            }

        } catch (e: NullPointerException) {
            Logger.e("NullPointerException : $e")
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
        } catch (e: Exception) {
            Logger.e("Exception : $e")
        }
    }

    private fun setObserver() {
        //  ** Any change observe for Player PlayerControl
        AppConstants.showHidePlayerControl.observe(viewLifecycleOwner) {

            it?.let {

                if (it) {
                    binding.viewPDFViewDivider.hide()
                    binding.layoutPDFViewCount.hide()
                } else {
                    binding.viewPDFViewDivider.show()
                    binding.layoutPDFViewCount.show()
                }
            }
        }

        //  ** Reload when this PDF is loaded again
        AppConstants.loadedPDF.observe(viewLifecycleOwner) {

            it?.let {

                // Only the fragment whose PDF id matches reloads, and it passes isFromSwipe true
                // so lastVisiblePage is used without stepping back.
                if (it.id == objPdfData!!.id) Coroutines.main {
                    loadPDF(true)
                }
            }
        }

        //  ** Any change observe for language
        AppConstants.languageChanged.observe(viewLifecycleOwner) {

            it?.let {

                // A manually chosen language takes precedence over the app locale; the !! below
                // throws if both are null.
                val strLanguage =
                    AppConstants.strLanguageChanged.value ?: LocaleHelper.getLanguage(context!!)

                strFilePath = DBValueManager.getFileNameWithPath(
                    context!!, appData, strLanguage!!, objPdfData!!
                )

                // true makes getFilePageNo read the manually chosen language instead of the
                // locale.
                lastVisiblePage = getFilePageNo(true)

                //  ** Reload only if the changed PDF is this one
                if (it.id == objPdfData!!.id) loadPDF(false)
                else if (lastVisiblePage > 0) lastVisiblePage -= 1
            }
        }
    }

    private fun setClickListener() {
        // When offline the tap is ignored silently, so the snackbar in createLinkAndShare is never
        // reached from here.
        binding.imgPDFViewerShare.setOnClickListener {

            //NO INTERNET CONNECTION
            if (!networkHelper.isNetworkConnected()) {
                return@setOnClickListener
            }

            createLinkAndShare()
        }
    }

    private fun createLinkAndShare() {

        //NO INTERNET CONNECTION
        if (!networkHelper.isNetworkConnected()) {
            showSnackBar(getString(R.string.no_internet_connection))
            return
        }

        // A second tap returns at once while a share is being prepared.
        if (isProcessing) return
        isProcessing = true

        try {

            activity?.let {

                if (!it.isFinishing) {
                    // The link path is the language code from init followed by the title id.
                    val lb = ApiConstant.UNIVERSALLINK_PREFIX_SHARE_TITLE +
                            paramSelectedLanguage + "/" + objPdfData!!.titleId

                    Log.e("DevTag", "create link : $lb")

                    // Cleared before the chooser opens, so the next tap can share again.
                    isProcessing = false
                    // The message is the localized title, a colon and a line break, and then the
                    // link.
                    val strMsg = DBValueManager.getTitle(
                        it, appData, objPdfData!!
                    ) + ":\n" + lb

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, strMsg)
                    intent.type = "text/plain"
                    startActivity(
                        Intent.createChooser(
                            intent, null
                        )
                    )
                }
            }

        } catch (e: NullPointerException) {
            // Both handlers clear isProcessing so that a failed attempt does not block later
            // shares.
            Logger.e("NullPointerException : $e")
            isProcessing = false
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
            isProcessing = false
        }
    }

    private fun showSnackBar(strMessage: String) {
        activity?.let {
            // Anchored to the activity's content view rather than to this fragment's root.
            val snackBar = Snackbar.make(
                it.findViewById(android.R.id.content), strMessage, Snackbar.LENGTH_SHORT
            )
            snackBar.show()
        }
    }

    companion object {

        private const val ARG_PARAM1 = "param1"

        /**
         * Stores the object under ARG_PARAM1 as a Serializable, which onCreate reads back into
         * objPdfData.
         */
        fun newInstance(param1: DBPdfDataObject) = PDFViewFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PARAM1, param1)
            }
        }
    }
}
