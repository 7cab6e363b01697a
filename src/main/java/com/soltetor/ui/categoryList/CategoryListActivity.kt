/*
 * Shows the items of one category, or the bookmarked files, and sends each tap to one of four
 * places: a nested copy of this screen, a video player, a PDF viewer, or back to the caller as a
 * result. Intent extras read in init decide which list the view model loads. The view model's
 * LiveData refills the shared arrSubCategory list, and the adapter displays that list by
 * reference. Every child screen starts through one result launcher, whose callback clears the new
 * markers and redraws the list when the user returns.
 */
package com.soltetor.ui.categoryList

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityCategoryListBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.categoryList.adapter.CategoryAdapter
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.Logger
import com.soltetor.utils.recyclerViewSpacingItem

class CategoryListActivity : BaseActivity(), CategoryAdapter.OnClickView {

    private val viewModel: CategoryViewModel by viewModels()

    private var categoryAdapter: CategoryAdapter? = null

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced;
     * a new list object would leave the adapter showing the old one.
     */
    private val arrSubCategory = arrayListOf<DBPdfDataObject>()

    private var isFromNotification: Boolean = false
    private var isFromPDFViewer: Boolean = false
    private var isFromFavourite: Boolean = false
    /**
     * Stays an empty object when no "object" extra is passed, so the loads in init then use its
     * default ids.
     */
    private var objCategory = DBPdfDataObject()
    private lateinit var binding: ActivityCategoryListBinding
    private lateinit var act: AppCompatActivity

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; all child screens here are launched through it.
     */
    private var resultCategoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data
            }

            // Clear the "new" marker on every item once the user returns
            if (arrSubCategory.isNotEmpty()) {
                // Resets newTitle only on the items in memory; the stored flags are cleared
                // through the view model in the observer.
                arrSubCategory.forEach { item ->
                    item.newTitle = 0
                }
                setAdapter()
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // act is this activity, used as the Context for intents, the title lookup and the adapter.
        act = this
        var masterCatId = DashboardActivity.objCategory
        Logger.e("Master Category Id : ${masterCatId?.titleId}")

        init()
        setClickListener()
        setObserver()
    }

    private fun init() {
        isFromNotification = intent.getBooleanExtra("isFromNotification", false)
        isFromPDFViewer = intent.getBooleanExtra("isFromPDFViewer", false)
        isFromFavourite = intent.getBooleanExtra("isFromFavourite", false)
        if (intent.hasExtra("object")) {
            val obj = intent.getSerializableExtra("object")
            objCategory = (obj as DBPdfDataObject)
        }

        // From a notification the PDF viewer opens at once on top of this screen, while the list
        // below still loads so it is there on return.
        if (isFromNotification) {
            val intent = Intent(act, PDFViewerActivity::class.java)
            intent.putExtra("object", objCategory)
            resultCategoryLauncher.launch(intent)
        }

        if (isFromFavourite) {
            binding.txtCategoryTitle.text = getString(R.string.favourites)
        } else {
            binding.txtCategoryTitle.text = DBValueManager.getTitle(act, appData, objCategory)
        }

        // An item with children lists its own children; a leaf item (innerCount 0) lists its
        // siblings through parentTitleId, so a PDF with parentTitleId 7 shows the list of category
        // 7.
        if (isFromPDFViewer) {
            if (objCategory.innerCount > 0) {
                viewModel.getSubCategory(objCategory.id)
            } else {
                viewModel.getSubCategory(objCategory.parentTitleId)
            }
        } else if (isFromFavourite) {
            viewModel.getBookmarkedFiles()
        } else {
            viewModel.getSubCategory(objCategory.id)
        }
    }

    private fun setObserver() {
        // Each emission replaces the whole list; a null or empty result leaves it empty, and the
        // adapter then shows nothing.
        viewModel.subCategoryResponse.observe(this) {
            arrSubCategory.clear()
            if (!it.isNullOrEmpty()) arrSubCategory.addAll(it)

            setAdapter()

            if (arrSubCategory.isNotEmpty()) {
                // Sends the titleId of every shown item so the view model can clear their new
                // flags once they have been displayed.
                viewModel.updateIsNewTitleFlagToFalse(ArrayList(arrSubCategory.run { map { item -> item.titleId } }))
            }
        }
    }

    private fun setAdapter() {
        // The first call creates the adapter and adds the spacing decoration once; later calls
        // only notify, because adding the decoration again would stack the spacing.
        if (categoryAdapter == null) {
            binding.rvCategory.addItemDecoration(recyclerViewSpacingItem())

            categoryAdapter = CategoryAdapter(
                act,
                appData,
                arrSubCategory,
                this
            )
            binding.rvCategory.adapter = categoryAdapter
        } else {
            categoryAdapter!!.notifyDataSetChanged()
        }

    }

    private fun setClickListener() {
        binding.imgCategoryBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so each menu event is reported as handled.
        return true
    }

    /**
     * Checks the cases in this order: favourites mode returns the item to the caller; an item with
     * children opens a nested copy of this screen; a video opens the player; anything else is a
     * PDF, either returned to the viewer that opened this screen or opened in a new viewer.
     */
    override fun itemClicked(pos: Int) {
        // pos comes from the adapter and must be a valid index into arrSubCategory.
        val objRecycle = arrSubCategory[pos]
        Logger.e("itemClicked : ${objRecycle.titleEnglish} : ${objRecycle.innerCount}")

        if (isFromFavourite) {
            val intent = Intent()
            intent.putExtra(
                "object",
                objRecycle
            )
            setResult(RESULT_OK, intent)
            onBackPressed()
        } else if (objRecycle.innerCount > 0) {
            val intent = Intent(act, CategoryListActivity::class.java)
            intent.putExtra("object", objRecycle)
            resultCategoryLauncher.launch(intent)
        } else if (objRecycle.fileType != null && objRecycle.fileType == DBValueManager.FILE_TYPE_VIDEO) {
            val intent = Intent(act, VideoPlayerActivity::class.java)
            intent.putExtra("object", objRecycle)
            resultCategoryLauncher.launch(intent)
        } else {
            if (isFromPDFViewer) {
                val intent = Intent()
                intent.putExtra(
                    "object",
                    objRecycle
                )
                setResult(RESULT_OK, intent)
                onBackPressed()
            } else {
                val intent = Intent(act, PDFViewerActivity::class.java)
                intent.putExtra("object", objRecycle)
                // The whole current list is passed along with the chosen item.
                intent.putExtra("array", arrSubCategory)
                resultCategoryLauncher.launch(intent)
            }
        }
    }

}
