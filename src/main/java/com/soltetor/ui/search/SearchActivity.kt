/*
 * Provides a search screen that waits until the user stops typing, then asks SearchViewModel for
 * matching records in the title and file-name columns that fit the current app language. Text
 * changes flow through the watcher, the main-thread handler and the delayed runnable to the view
 * model. Its searchResponse is observed back into arrSearchResult and the adapter. That one list
 * instance is shared with SearchAdapter and refilled in place, so tapped positions index the same
 * data the list shows.
 */
package com.soltetor.ui.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.soltetor.database.DBTable
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySearchBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.SinglePDFViewerActivity
import com.soltetor.ui.search.adapter.SearchAdapter
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.hide
import com.soltetor.utils.recyclerViewSpacingItem
import com.soltetor.utils.show
import androidx.appcompat.app.AppCompatActivity

class SearchActivity : BaseActivity(), SearchAdapter.OnClickView {

    /**
     * Assigned in onCreate before init registers the watcher, so the runnable and setAdapter can
     * read it.
     */
    private lateinit var act: AppCompatActivity

    private lateinit var binding: ActivitySearchBinding

    private val viewModel: SearchViewModel by viewModels()

    private lateinit var searchAdapter: SearchAdapter

    /**
     * Handed to the adapter by reference; it is cleared and refilled in place and never replaced.
     */
    private val arrSearchResult = ArrayList<DBPdfDataObject>()

    /**
     * Bound to the main looper so the posted runnable runs on the UI thread and may touch the
     * binding.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Runs the search for the current text in the columns of the selected language
    private val runnable = Runnable {
        // Text that is empty or only whitespace clears the field and skips the query.
        if (binding.edtSearch.text!!.toString().trimStart().isEmpty()) {
            binding.edtSearch.setText("")
            return@Runnable
        }

        // Only leading whitespace is dropped, so "  fiqh " is searched as "fiqh ".
        val word = binding.edtSearch.text!!.toString().trimStart()
        // A language that matches none of these branches starts no query, and the list keeps its
        // current contents.
        if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_ARABIC,
                DBTable.COL_MASTER_PDF_FILE_NAME_ARABIC,
                word
            )
        } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_INDONESIAN) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_INDONESIAN,
                DBTable.COL_MASTER_PDF_FILE_NAME_INDONESIAN,
                word
            )
        } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_ENGLISH) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_ENGLISH,
                DBTable.COL_MASTER_PDF_FILE_NAME_ENGLISH,
                word,
            )
        } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_FRENCH) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_FRENCH,
                DBTable.COL_MASTER_PDF_FILE_NAME_FRENCH,
                word,
            )
        } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_MALAYALAM) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_MALAYALAM,
                DBTable.COL_MASTER_PDF_FILE_NAME_MALAYALAM,
                word,
            )
        } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_URDU) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_URDU, DBTable.COL_MASTER_PDF_FILE_NAME_URDU, word
            )
         } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_SWAHILI) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_SWAHILI, DBTable.COL_MASTER_PDF_FILE_NAME_SWAHILI, word
            )
        } else if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_TURKISH) {
            viewModel.getSearchResult(
                DBTable.COL_TITLES_TITLE_TURKISH, DBTable.COL_MASTER_PDF_FILE_NAME_TURKISH, word
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this
        init()
        setObserver()
        setClickListener()
    }

    private fun init() {
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable) {
                // Cancelling the pending search before posting a new one debounces input: typing
                // "abc" quickly runs one search for "abc", 1000 ms after the last keystroke.
                handler.removeCallbacks(runnable)
                if (text.trimStart().isNotEmpty()) {
                    binding.btnSearchClear.show()
                    handler.postDelayed(runnable, 1000)
                } else {
                    binding.btnSearchClear.hide()
                    // Clearing the text empties the results at once without querying the view
                    // model.
                    arrSearchResult.clear()
                    setAdapter()
                }
            }
        })
    }

    private fun setObserver() {
        // The observer is tied to this activity's lifecycle, and a null or empty response leaves
        // an empty list.
        viewModel.searchResponse.observe(this) {
            arrSearchResult.clear()
            if (it != null) {
                if (it.isNotEmpty()) {
                    arrSearchResult.addAll(it)
                }
            }
            setAdapter()
        }
    }

    private fun setAdapter() {
        // Parentheses are escaped so the adapter can use the text as a pattern, for example "a(b)"
        // becomes "a\(b\)".
        val regex = binding.edtSearch.text!!.toString().trimStart()
            .replace("(", "\\(").replace(")", "\\)")
        // The first call creates the adapter and adds the spacing decoration once. Later calls
        // pass only the new pattern, because the adapter already holds arrSearchResult.
        if (!this::searchAdapter.isInitialized) {
            binding.rvSearch.addItemDecoration(act.recyclerViewSpacingItem())
            searchAdapter = SearchAdapter(act, appData, arrSearchResult, regex, this)
            binding.rvSearch.adapter = searchAdapter
        } else {
            searchAdapter.setSearchResult(regex)
        }
    }

    private fun setClickListener() {
        binding.imgSearchClose.setOnClickListener {
            onBackPressed()
        }
        binding.btnSearchClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides this button and clears the
            // results.
            binding.edtSearch.setText("")
        }
    }

    /**
     * pos indexes arrSearchResult, the same list the adapter displays.
     */
    override fun itemClicked(pos: Int) {
        val obj = arrSearchResult[pos]

        // Any record that is not a video, including one with a null fileType, opens in the PDF
        // viewer. Both targets receive the record under the "object" extra.
        if (obj.fileType == null || obj.fileType != DBValueManager.FILE_TYPE_VIDEO) {
            startActivity(Intent(act, SinglePDFViewerActivity::class.java).apply {
                putExtra("object", obj)
            })
        } else {
            startActivity(Intent(act, VideoPlayerActivity::class.java).apply {
                putExtra("object", obj)
            })
        }
    }
}
