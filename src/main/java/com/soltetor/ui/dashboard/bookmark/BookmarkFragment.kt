/*
 * Shows two bookmark lists in tabs: documents and videos stored on the device, and news-feed items
 * fetched from the server for the current language and device id. Results arrive as LiveData from
 * DashboardViewModel and FeedsViewModel. The observers in setObserver refill arrBookmarks,
 * arrBookmarksFinal and arrNewsFeeds in place, then refresh adapters that hold those same list
 * objects. Adapter callbacks come back through the two itemClicked overloads, and the drag
 * callbacks rewrite stored sort orders before reloading. Network callbacks, pull-to-refresh, the
 * snackbar retry and returns from launched screens all lead back to callApi or getBookmarks.
 */
package com.soltetor.ui.dashboard.bookmark

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.BookmarkFragmentBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseFragment
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.DashboardViewModel
import com.soltetor.ui.dashboard.bookmark.adapter.BookmarkAdapter
import com.soltetor.ui.dashboard.bookmark.adapter.FeedsBookmarkAdapter
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsEventActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsPostActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsQuotesActivity
import com.soltetor.ui.pdfViewer.FavouritePDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.Constant
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.invisible
import com.soltetor.utils.recyclerViewSpacingItem
import com.soltetor.utils.show
import com.soltetor.views.recyclerviewDragDrop.ItemMoveCallback
import com.soltetor.views.recyclerviewDragDrop.StartDragListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

/**
 * Serves as the click target for both adapters and as the drag starter for the document list; the
 * two itemClicked overloads differ by arity, the feeds one adding an action type.
 */
class BookmarkFragment : BaseFragment(), BookmarkAdapter.OnClickView, FeedsBookmarkAdapter.OnClickView,
    StartDragListener {

    /**
     * Assigned at the start of onCreateView; init and the observers read it, so they must only run
     * after inflation, which onCreateView's order ensures.
     */
    private lateinit var binding: BookmarkFragmentBinding
    private val viewModel: DashboardViewModel by viewModels()
    private val feedsViewModel: FeedsViewModel by viewModels()
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * DashboardActivity; every later use of act relies on that cast having run.
     */
    private lateinit var act: DashboardActivity

    /**
     * Built once on the first setAdapter call; later calls only notify, so the adapter keeps the
     * list instance it was created with.
     */
    private var bookmarkAdapter: BookmarkAdapter? = null
    private var feedsAdapter: FeedsBookmarkAdapter? = null
    /**
     * Item whose bookmark flag was flipped locally while its request is pending.
     */
    private var pendingBookmarkFeed: NewsFeedsItem? = null

    /**
     * Handed to BookmarkAdapter, so it is only ever cleared and refilled in place.
     */
    private val arrBookmarks = arrayListOf<DBPdfDataObject>()
    /**
     * Filled from the same response as arrBookmarks and read only by onMoveEnd, which looks up
     * sort orders by position in it.
     */
    private val arrBookmarksFinal = arrayListOf<DBPdfDataObject>()
    /**
     * Shared with FeedsBookmarkAdapter; in-place changes here are what the feeds list displays.
     */
    private val arrNewsFeeds = arrayListOf<NewsFeedsItem>()

    companion object {
        fun newInstance(): BookmarkFragment {
            return BookmarkFragment()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host other than DashboardActivity throws a ClassCastException here.
        act = context as DashboardActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must exist before init, because init creates adapters on the RecyclerViews
        // and starts the first loads.
        binding = BookmarkFragmentBinding.inflate(inflater, container, false)
        init()
        setObserver()
        setClickListener()
        // Regaining a network reloads the feed bookmarks.
        setNetworkListener(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                callApi()
            }

            override fun onLost(network: Network) {
                // Warns about a lost connection only while the dashboard's second tab and this
                // fragment's feeds tab are both selected; tabDashboard must be non-null by then.
                if (act.tabDashboard!!.selectedTabPosition == 1 && binding.tabBarBookmark.selectedTabPosition == 1)
                    showSnackBar(false, getString(R.string.no_internet_connection))
            }

        })

        return binding.root
    }

    private fun init() {
        var language = LocaleHelper.getLanguage(act)
        // With no stored language, the English id is used.
        if (language == null) language = StoreAppData.LANG_ENGLISH
        // Language id expected by the feeds API
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(language)
        Logger.e("paramSelectedLanguage : $paramSelectedLanguage")
        // Creating both adapters before any data arrives shows the empty-state layouts at once.
        // The loads started next report through observers registered afterwards in onCreateView,
        // and LiveData still delivers the latest value to them.
        setAdapter()
        setFeedsAdapter()
        setRefreshLayout()
        getBookmarks()
        callApi()

        // Tab 0 is documents and any other tab is feeds. The choice is stored in
        // DashboardActivity.isDocumentTabSelected, which the isNewsFeedEnable observer reads to
        // restore the tab.
        binding.tabBarBookmark.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Logger.e("${tab!!.position}")
                when (tab.position) {
                    0 -> {
                        DashboardActivity.isDocumentTabSelected = true
                        // The re-order button is shown only with the documents tab.
                        act.txtDashboardEdit!!.show()
                        binding.layoutBookmark.show()
                        binding.swipeBookmark.hide()
                    }
                    else -> {
                        DashboardActivity.isDocumentTabSelected = false
                        act.txtDashboardEdit!!.invisible()
                        binding.layoutBookmark.hide()
                        binding.swipeBookmark.show()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun setRefreshLayout() {
        binding.swipeBookmark.setColorSchemeColors(ContextCompat.getColor(act, R.color.theme_color))
        // Pull-to-refresh reloads only the feed bookmarks, never the stored documents.
        binding.swipeBookmark.setOnRefreshListener {
            callApi()
        }
    }

    /**
     * The result is not returned here; it arrives through the bookmarkResponse observer.
     */
    fun getBookmarks() {
        viewModel.getBookmarkedFiles()
    }

    private fun callApi() {
        // When offline, a snackbar with a retry action is shown and no request is sent.
        if (!networkHelper.isNetworkConnected) {
            showSnackBar(true, getString(R.string.no_internet_connection))
            return
        }
        feedsViewModel.getNewsFeedsBookmarks((paramSelectedLanguage), Constant.strDeviceID)
    }

    private fun setObserver() {
        // A null or empty response leaves both lists empty, and setAdapter then shows the
        // no-result layout.
        viewModel.bookmarkResponse.observe(viewLifecycleOwner) { response ->
            arrBookmarks.clear()
            arrBookmarksFinal.clear()
            if (response != null && response.isNotEmpty()) {
                arrBookmarks.addAll(response)
                arrBookmarksFinal.addAll(response)
            }
            setAdapter()
        }

        // LOADING shows the spinner. SUCCESS replaces the list only when the response's result
        // flag is true, and otherwise leaves it empty. ERROR keeps the previous list.
        feedsViewModel.bookmarkedFeedsListResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    binding.swipeBookmark.isRefreshing = true
                }

                Status.SUCCESS -> {
                    binding.swipeBookmark.isRefreshing = false
                    Logger.e("bookmarkedFeedsListResponse : ${Gson().toJson(it)}")
                    arrNewsFeeds.clear()
                    // Assumes every SUCCESS carries data; a null here throws.
                    val response = it.data!!
                    if (response.result)
                        arrNewsFeeds.addAll(response.data)
                    setFeedsAdapter()
                }

                Status.ERROR -> {
                    binding.swipeBookmark.isRefreshing = false
                    Logger.e("bookmarkedFeedsListResponse ERROR ${it.message}")
                }
            }
        }

        // Answers to bookmark toggles end the progress indicator, because itemClicked has
        // already updated the list locally; on error the locally flipped flag is restored.
        feedsViewModel.bookmarkFeedsResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    pendingBookmarkFeed = null
                    Logger.e("bookmarkFeedsResponse : ${Gson().toJson(it)}")
                }

                Status.ERROR -> {
                    hideProgress()
                    Logger.e("bookmarkFeedsResponse ERROR ${it.message}")
                    pendingBookmarkFeed?.let { item ->
                        item.isBookmarked = !item.isBookmarked
                        ApiConstant.objLastFeeds.value = item
                        setFeedsAdapter()
                    }
                    pendingBookmarkFeed = null
                }

                else -> {}
            }
        }

        // When feeds are enabled, the tab last chosen is reselected. When they are disabled, the
        // tab bar is hidden and the documents tab is forced.
        ApiConstant.isNewsFeedEnable.observe(viewLifecycleOwner) {
            if (it) {
                binding.tabBarBookmark.show()
                binding.tabBarBookmark.getTabAt(if (!DashboardActivity.isDocumentTabSelected) 1 else 0)?.select()
            } else {
                binding.tabBarBookmark.hide()
                binding.tabBarBookmark.getTabAt(0)?.select()
            }
        }
    }

    /**
     * Applies a bookmark change made elsewhere by matching on feedGroupId; only the first match is
     * updated. An unknown feed instead triggers a reload 1.5 seconds later.
     */
    fun updateLastFeed(objLastFeeds: NewsFeedsItem) {
        if (arrNewsFeeds.any { z -> z.feedGroupId == objLastFeeds.feedGroupId }) {
            arrNewsFeeds.first { z -> z.feedGroupId == objLastFeeds.feedGroupId }.isBookmarked =
                objLastFeeds.isBookmarked
            setFeedsAdapter()
        } else
            Handler(Looper.getMainLooper()).postDelayed({ callApi() }, 1500)
    }

    /**
     * Toggled by the dashboard edit button and passed to the adapter through enableDisableSort.
     */
    private var isSortOptionEnable = false

    private fun setClickListener() {
        act.txtDashboardEdit!!.setOnClickListener {
            isSortOptionEnable = !isSortOptionEnable
            // The label and typeface switch together: "done" in medium while sorting, "re-order"
            // in regular otherwise.
            act.txtDashboardEdit!!.text =
                getString(if (isSortOptionEnable) R.string.done else R.string.re_order)
            act.txtDashboardEdit!!.typeface = if (isSortOptionEnable) act.fontMedium else act.fontRegular
            bookmarkAdapter?.enableDisableSort(isSortOptionEnable)
        }
    }

    private fun setAdapter() {
        if (binding.rvBookmark.adapter == null) {
            // The spacing decoration is added only while this list has no adapter, so spacing
            // does not stack on refreshes.
            binding.rvBookmark.addItemDecoration(act.recyclerViewSpacingItem())
            if (bookmarkAdapter == null)
                bookmarkAdapter = BookmarkAdapter(act, appData, arrBookmarks, this, this)
            val callback: ItemTouchHelper.Callback =
                ItemMoveCallback(bookmarkAdapter!!)
            touchHelper = ItemTouchHelper(callback)
            touchHelper?.attachToRecyclerView(binding.rvBookmark)
            binding.rvBookmark.adapter = bookmarkAdapter
        } else bookmarkAdapter?.notifyDataSetChanged()
        // The empty-state view is re-evaluated on every call, including after each refresh.
        if (arrBookmarks.isNotEmpty())
            binding.layoutBookmarkNoResult.hide()
        else binding.layoutBookmarkNoResult.show()
    }

    private fun setFeedsAdapter() {
        if (binding.rvBookmarkFeeds.adapter == null) {
            // Same create-once-then-notify pattern as setAdapter, without drag support.
            if (feedsAdapter == null)
                feedsAdapter = FeedsBookmarkAdapter(act, arrNewsFeeds, this)
            binding.rvBookmarkFeeds.adapter = feedsAdapter
        } else feedsAdapter?.notifyDataSetChanged()
        if (arrNewsFeeds.isNotEmpty())
            binding.layoutBookmarkFeedsNoResult.hide()
        else binding.layoutBookmarkFeedsNoResult.show()
    }

    override fun itemClicked(pos: Int, type: Int) {
        // pos indexes arrNewsFeeds directly. Type 0 opens the item, 1 shares it and 2 toggles its
        // bookmark.
        val objNewsFeeds = arrNewsFeeds[pos]
        when (type) {
            0 -> {
                // A fileType outside these cases does nothing.
                when (objNewsFeeds.fileType) {
                    ApiConstant.FeedsViewType.VIEW_QUOTE -> {
                        val intent = Intent(act, FeedsQuotesActivity::class.java)
                        intent.putExtra("object", objNewsFeeds)
                        resultCategoryLauncher.launch(intent)
                    }
                    ApiConstant.FeedsViewType.VIEW_POST -> {
                        val intent = Intent(act, FeedsPostActivity::class.java)
                        intent.putExtra("object", objNewsFeeds)
                        resultCategoryLauncher.launch(intent)
                    }
                    ApiConstant.FeedsViewType.VIEW_EVENT, ApiConstant.FeedsViewType.VIEW_VIDEO,
                    ApiConstant.FeedsViewType.VIEW_AUDIO,
                    ApiConstant.FeedsViewType.VIEW_PDF -> {
                        val intent = Intent(act, FeedsEventActivity::class.java)
                        intent.putExtra("object", objNewsFeeds)
                        resultCategoryLauncher.launch(intent)
                    }
                }
            }

            1 -> {
                if (!networkHelper.isNetworkConnected) {
                    showSnackBar(true, getString(R.string.no_internet_connection))
                    return
                }

                // Quotes are shared by the activity; all other types share a link.
                if (objNewsFeeds.fileType == ApiConstant.FeedsViewType.VIEW_QUOTE)
                    act.shareFeedsQuotes(objNewsFeeds)
                else createLinkAndShare(objNewsFeeds)
            }
            2 -> {
                if (!networkHelper.isNetworkConnected) {
                    showSnackBar(true, getString(R.string.no_internet_connection))
                    return
                }
                // The change is applied locally first. The flag is flipped, published through
                // ApiConstant.objLastFeeds and announced, then the request is sent with 1 for
                // bookmarked or 0 for removed. The list is redrawn before the server answers, and
                // the item stays listed until the next reload.
                objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                pendingBookmarkFeed = objNewsFeeds
                ApiConstant.objLastFeeds.value = objNewsFeeds
                val strMsg = if (objNewsFeeds.isBookmarked)
                    getString(R.string.mark_as_favourites)
                else getString(R.string.removed_from_favourites)
                showSnackBar(false, strMsg)
                feedsViewModel.bookmarkFeeds(
                    objNewsFeeds.feedGroupId!!,
                    Constant.strDeviceID,
                    if (objNewsFeeds.isBookmarked) 1 else 0
                )
                setFeedsAdapter()
            }
        }
    }

    override fun itemClicked(pos: Int) {
        val objPDF = arrBookmarks[pos]
        // Only the video file type goes to the player; every other type, including null, opens the
        // PDF viewer flagged as coming from favourites.
        if (objPDF.fileType != null && objPDF.fileType == DBValueManager.FILE_TYPE_VIDEO) {
            val intent = Intent(act, VideoPlayerActivity::class.java)
            intent.putExtra("object", objPDF)
            resultCategoryLauncher.launch(intent)
        } else {
            val intent = Intent(act, FavouritePDFViewerActivity::class.java)
            intent.putExtra("object", objPDF)
            intent.putExtra("isFromFavourite", true)
            resultCategoryLauncher.launch(intent)
        }
    }

    /**
     * Null until the first setAdapter call creates it, so drags requested earlier are ignored.
     */
    private var touchHelper: ItemTouchHelper? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun requestDrag(viewHolder: RecyclerView.ViewHolder?) {
        // The adapter must pass a non-null view holder.
        if (touchHelper != null) touchHelper!!.startDrag(viewHolder!!)
    }

    /**
     * Registered during construction, as registerForActivityResult requires. On any return,
     * whatever the result code, only the list of the tab now selected is reloaded.
     */
    private val resultCategoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (binding.tabBarBookmark.selectedTabPosition == 0)
                getBookmarks()
            else
                feedsViewModel.getNewsFeedsBookmarks(
                    paramSelectedLanguage,
                    Constant.strDeviceID
                )
        }

    /**
     * -1 in either field means no drag is in progress.
     */
    var startPos = -1
    var endPos = -1

    override fun onMoveStart() {
        startPos = -1
        endPos = -1
    }

    /**
     * Called for each step of one drag. startPos keeps the first source and endPos the latest
     * target, so moving 1→2 then 2→3 records 1 and 3.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        if (startPos <= -1)
            startPos = fromPosition
        endPos = toPosition
    }

    // Shifts the sort orders of the bookmarks between the dragged item's old and new position
    override fun onMoveEnd() {
        Logger.e("onMoveEnd : $startPos : $endPos")
        // Both positions must be valid indexes in arrBookmarksFinal; a missing sort order counts
        // as 0.
        if (startPos >= 0 && endPos >= 0) {
            val sortOrder1 = arrBookmarksFinal[startPos].sortOrder ?: 0
            val sortOrder2 = arrBookmarksFinal[endPos].sortOrder ?: 0
            if (sortOrder1 == sortOrder2) {
                Logger.e("positions are same")
                return
            }
            Logger.e("onMove Sort Order : $sortOrder1 : $sortOrder2")
            // Example: sortOrder1 5 and sortOrder2 2. The group at 5 gets updatePDFRelation(2, 5,
            // ids), and each other group t gets (t + 1, t, ids), such as (3, 2, ids).
            if (sortOrder1 > sortOrder2) {
                val arrTemp =
                    viewModel.getBookmarkedFilesBetweenSorts(sortOrder2, sortOrder1)
                if (arrTemp.isNotEmpty()) {
                    // Grouping by nSortOrder lets items sharing a sort order be updated in one
                    // call with comma-joined ids; every nId must be non-null.
                    val arrGroup = arrTemp.groupBy { i -> i.nSortOrder }
                    Logger.e("arrGroup : $arrGroup")
                    if (arrGroup.isNotEmpty()) {
                        arrGroup.forEach { (t, u) ->
                            val arrIds = u.map { it.nId!! }
                            val strIds = TextUtils.join(",", arrIds)
                            Logger.e("$t == $sortOrder1")
                            if (t == sortOrder1) {
                                Logger.e("$sortOrder2 : $t : $strIds")
                                viewModel.updatePDFRelation(sortOrder2, t!!, strIds)
                            } else {
                                Logger.e("${t!! + 1} : $t : $strIds")
                                viewModel.updatePDFRelation(t + 1, t, strIds)
                            }
                        }
                    }
                }
            } else {
                // Example: sortOrder1 2 and sortOrder2 5. The group at 2 gets updatePDFRelation(5,
                // 2, ids), and each other group t gets (t - 1, t, ids), such as (4, 5, ids).
                val arrTemp =
                    viewModel.getBookmarkedFilesBetweenSorts(sortOrder1, sortOrder2)
                if (arrTemp.isNotEmpty()) {
                    val arrGroup = arrTemp.groupBy { i -> i.nSortOrder }
                    Logger.e("arrGroup : $arrGroup")
                    if (arrGroup.isNotEmpty()) {
                        arrGroup.forEach { (t, u) ->
                            val arrIds = u.map { it.nId!! }
                            val strIds = TextUtils.join(",", arrIds)
                            Logger.e("$t == $sortOrder1")
                            if (t == sortOrder1) {
                                Logger.e("$sortOrder2 : $t : $strIds")
                                viewModel.updatePDFRelation(sortOrder2, t!!, strIds)
                            } else {
                                Logger.e("${t!! - 1} : $t : $strIds")
                                viewModel.updatePDFRelation(t - 1, t, strIds)
                            }
                        }
                    }
                }
            }
            // The reload refills arrBookmarks and arrBookmarksFinal with the new order before the
            // positions are reset for the next drag.
            getBookmarks()
            startPos = -1
            endPos = -1
        }
    }

    /**
     * Stops createLinkAndShare from re-entering while it runs.
     */
    var isProcessing = false
    /**
     * Default only; init replaces it before the first request.
     */
    private var paramSelectedLanguage = 1

    private fun createLinkAndShare(objNewsFeeds: NewsFeedsItem) {
        if (isProcessing)
            return
        isProcessing = true
        showProgress(act)
        // The link ends with the language id and then the feed group id.
        val strDynamicLink = "${ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED}${paramSelectedLanguage}/${objNewsFeeds.feedGroupId}"
        Log.e("DEV","create link : $strDynamicLink")
        // The progress indicator and the guard are both released before the chooser opens, so the
        // guard covers only this method's own run.
        hideProgress()
        isProcessing = false
        val str = strDynamicLink.toString()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, str)
        sendIntent.type = "text/plain"

        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun showSnackBar(isContainAction: Boolean, strMessage: String) {
        // Anchored to the activity's content view, so it shows whichever tab is visible.
        val snackbar = Snackbar.make(act.findViewById(android.R.id.content), strMessage, Snackbar.LENGTH_SHORT)
        if (isContainAction) {
            snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            // Retry waits 1.5 seconds and then calls callApi, so it always reloads the feed
            // bookmarks, even when the snackbar came from a share or bookmark tap.
            snackbar.setAction(R.string.retry) {
                Handler(Looper.getMainLooper()).postDelayed({
                    act.runOnUiThread {
                        callApi()
                    }
                }, 1500)
            }
        }
        snackbar.show()
    }
}
