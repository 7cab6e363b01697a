/*
 * Shows the dashboard's paged news feed. Requests go through FeedsViewModel with a numeric
 * language id, a comma-separated type filter, a page number and the device id. Each response lands
 * in the newsFeedsResponse observer, which fills the single arrNewsFeeds list that FeedsAdapter
 * reads by reference; setAdapter then refreshes the rows and the error or empty overlays. Paging
 * is driven by the scroll listener through currentPageNo, isLoading and isEndPageLoaded. The
 * filter bottom sheet edits a copy of arrFiltersApplied and only reloads on Apply. Taps are routed
 * by action code and fileType to detail, player or share flows, and detail screens can hand an
 * updated item back into the list.
 */
package com.soltetor.ui.dashboard.feeds

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.api.ApiConstant.FeedsViewType.VIEW_AUDIO
import com.soltetor.connection.api.ApiConstant.FeedsViewType.VIEW_EVENT
import com.soltetor.connection.api.ApiConstant.FeedsViewType.VIEW_PDF
import com.soltetor.connection.api.ApiConstant.FeedsViewType.VIEW_POST
import com.soltetor.connection.api.ApiConstant.FeedsViewType.VIEW_QUOTE
import com.soltetor.connection.api.ApiConstant.FeedsViewType.VIEW_VIDEO
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.databinding.DlgFeedsFilterBinding
import com.soltetor.databinding.FeedsFragmentBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseFragment
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.feeds.adapter.FeedsAdapter
import com.soltetor.ui.dashboard.feeds.feedsAudio.FeedsPlayerActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsEventActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsPostActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsQuotesActivity
import com.soltetor.ui.dashboard.feeds.feedsPdf.FeedsPDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.disable
import com.soltetor.utils.enable
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

/**
 * Implements FeedsAdapter.OnClickView, so the adapter reports taps as a list position plus an
 * action code to itemClicked. The host must be a DashboardActivity.
 */
class FeedsFragment : BaseFragment(), FeedsAdapter.OnClickView {

    /**
     * Set in onAttach by an unchecked cast, so attaching to any other activity throws
     * ClassCastException.
     */
    private lateinit var act: DashboardActivity
    private lateinit var binding: FeedsFragmentBinding
    /**
     * Scoped to this fragment, so its LiveData survives view recreation as long as the fragment
     * lives.
     */
    private val viewModel: FeedsViewModel by viewModels()
    /**
     * Locale string read in init; paramSelectedLanguage is the numeric form that is actually sent.
     */
    private var strSelectedLanguage = StoreAppData.LANG_ENGLISH
    /**
     * Starts at 1, the same id init assigns to English, so it matches the English default of
     * strSelectedLanguage until init runs.
     */
    private var paramSelectedLanguage = 1
    private var feedsAdapter: FeedsAdapter? = null
    /**
     * The one list instance handed to FeedsAdapter. Because it is a val that is only cleared and
     * mutated, every change becomes visible after notifyDataSetChanged without rebinding the
     * adapter.
     */
    private val arrNewsFeeds: ArrayList<NewsFeedsItem> = arrayListOf()

    //Pagination
    private var currentPageNo: Int = 0
    /**
     * True while a next-page request is in flight. It is cleared on SUCCESS or ERROR, and it stops
     * the scroll listener from firing repeated page requests.
     */
    private var isLoading = false
    /**
     * Set once a page comes back with zero items or a feed request fails. It blocks further page
     * increments until a first-time load resets it.
     */
    private var isEndPageLoaded = false

    /**
     * Item whose bookmark flag was flipped locally while its request is pending.
     */
    private var pendingBookmarkFeed: NewsFeedsItem? = null

    /**
     * Re-entry guard for createLinkAndShare.
     */
    var isProcessing = false

    //Filter Dlg View Listener
    private var isCompactViewEnable = false
    /**
     * Filter set that requests use. Its keys must match those read in strParamFilter and
     * setSelection. The dialog's Apply replaces the whole map rather than editing it in place.
     */
    private var arrFiltersApplied = hashMapOf(
        "video" to false,
        "pdf" to false,
        "quotes" to false,
        "event" to false,
        "post" to false,
        "audio" to false
    )


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the fragment's lifetime. Views, the adapter, dialogs and snackbars are all
        // built against this activity.
        act = (context as DashboardActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be inflated before init, setObserver and setClickListener, because all three touch
        // binding views.
        binding = FeedsFragmentBinding.inflate(inflater, container, false)

        init()
        setObserver()
        setClickListener()

        // In this class a full reload runs only from this callback, the swipe gesture, the retry
        // button, the snackbar action, a notification signal or a filter Apply.
        setNetworkListener(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Logger.e("onAvailable")
                // The reload touches views, so it is posted to the UI thread instead of running on
                // the thread that delivered the callback.
                act.runOnUiThread {
                    callApi(true)
                }
            }

            override fun onLost(network: Network) {
                Logger.e("onLost")
                // The offline snackbar appears only while dashboard tab index 2 is selected; the
                // !! throws if tabDashboard is null.
                if (act.tabDashboard!!.selectedTabPosition == 2) {
                    showSnackBar(true, getString(R.string.no_internet_connection))
                }
            }
        })

        return binding.root
    }


    private fun init() {
        // Getting Lang Data
        strSelectedLanguage = LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH
        // Maps the locale to the numeric language id sent to the API; for example, LANG_ARABIC
        // gives 2. A null locale has already become English above and so gives 1.
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(strSelectedLanguage)
        Logger.e("strSelectedLanguage : $strSelectedLanguage : $paramSelectedLanguage")

        // Only wires up the swipe gesture; no request is sent here.
        setRefreshLayout()
    }

    private fun setRefreshLayout() {
        // Tints the pull-to-refresh spinner with the theme color.
        binding.swipeFeeds.setColorSchemeColors(
            ContextCompat.getColor(
                act,
                R.color.theme_color
            )
        )
        // A manual pull always restarts from page 0.
        binding.swipeFeeds.setOnRefreshListener {
            callApi(true)
        }
    }

    private fun callApi(isFirstTime: Boolean) {
        // The first-time path resets paging and checks connectivity. Page loads from the scroll
        // listener skip both, since that listener already checks the network itself.
        if (isFirstTime) {
            // Clearing bmpHash to prevent duplicate items
            feedsAdapter?.clearBmpHash()

            // When offline, the current list stays in memory, but the server error overlay is
            // shown over it and no request is sent.
            if (!networkHelper.isNetworkConnected()) {
                showSnackBar(true, getString(R.string.no_internet_connection))
                shouldShowError(ViewRequestType.Error)
                return
            }
            // The list itself is not cleared here. The SUCCESS branch clears it when page 0
            // arrives, so old rows stay visible until new data replaces them.
            currentPageNo = 0
            isEndPageLoaded = false
        }
        Logger.e("$paramSelectedLanguage : ${strParamFilter()} : $currentPageNo : ${Constant.strDeviceID}")
        // Runs asynchronously; the result and its loading state arrive only through the
        // newsFeedsResponse observer. For example, English with video selected on page 0 sends (1,
        // "2", 0, deviceId).
        viewModel.getNewsFeeds(
            paramSelectedLanguage,
            strParamFilter(),
            currentPageNo,
            Constant.strDeviceID
        )
    }

    /**
     * Builds the comma-separated type codes of the enabled filters. With nothing selected it
     * returns an empty string. The order follows HashMap iteration, so {quotes, audio} may yield
     * "0,3" or "3,0".
     */
    private fun strParamFilter(): String {
        val arr: ArrayList<Int> = arrayListOf()
        // Only keys whose value is true survive; the "compactView" check has no effect on the keys
        // arrFiltersApplied holds.
        val data = arrFiltersApplied
                .filter { it.key != "compactView" && it.value }

        // Each selected key appends its code to arr; any unrecognised key adds nothing.
        data.keys.map {
            when (it) {
                "quotes" -> {
                    arr.add(0)
                }

                "pdf" -> {
                    arr.add(5)
                }

                "post" -> {
                    arr.add(1)
                }

                "audio" -> {
                    arr.add(3)
                }

                "event" -> {
                    arr.add(4)
                }

                "video" -> {
                    arr.add(2)
                }

                else -> {}
            }
        }
        // Joins the codes into the filter string sent with each request.
        return arr.joinToString(separator = ",")
    }

    private fun setObserver() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume on
        // the new view.
        viewModel.newsFeedsResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    // The pull spinner is shown only for page 0, so loading further pages while
                    // scrolling does not show it.
                    if (currentPageNo == 0) {
                        binding.swipeFeeds.isRefreshing = true
                    }
                }

                Status.SUCCESS -> {
                    isLoading = false
                    binding.swipeFeeds.isRefreshing = false
                    Logger.e("newsFeedsResponse : ${Gson().toJson(resource)}")

                    // A page-0 response replaces the list, while later pages append to it.
                    if (currentPageNo == 0) {
                        arrNewsFeeds.clear()
                    }

                    // The !! throws if SUCCESS carries no body. When result is false nothing is
                    // appended and isEndPageLoaded keeps its previous value.
                    if (resource.data!!.result) {
                        arrNewsFeeds.addAll(resource.data.data)
                        // An empty page marks the end. For example, if page 3 returns 0 items, the
                        // scroll listener stops asking for page 4.
                        isEndPageLoaded = resource.data.data.size <= 0
                    }

                    // The empty-state layout appears only when the whole accumulated list is
                    // empty, not merely the latest page.
                    setAdapter(if (arrNewsFeeds.isNotEmpty()) ViewRequestType.Else else ViewRequestType.NoResult)
                }

                // Any error, on page 0 or a later page, empties the whole list and shows the
                // server error layout. Paging then waits for a full reload from page 0.
                Status.ERROR -> {
                    isLoading = false
                    binding.swipeFeeds.isRefreshing = false
                    Logger.e("newsFeedsResponse ERROR ${resource.message}")
                    arrNewsFeeds.clear()
                    currentPageNo = 0
                    isEndPageLoaded = true

                    setAdapter(ViewRequestType.Error)
                }

                else -> {}
            }
        }

        // Hides progress and logs; on error the locally flipped bookmark flag is restored. The
        // flag was already flipped locally in itemClicked before the request was sent.
        viewModel.bookmarkFeedsResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    pendingBookmarkFeed = null
                    Logger.e("bookmarkFeedsResponse : ${Gson().toJson(resource)}")
                }

                Status.ERROR -> {
                    hideProgress()
                    Logger.e("bookmarkFeedsResponse ERROR ${resource.message}")
                    pendingBookmarkFeed?.let {
                        it.isBookmarked = !it.isBookmarked
                        ApiConstant.objLastFeeds.value = it
                        setAdapter(ViewRequestType.Else)
                    }
                    pendingBookmarkFeed = null
                }

                else -> {}
            }
        }

        // A non-blank value signals a notification and triggers a full reload two seconds later.
        // The value is then reset to null so the same signal is not replayed to a later observer;
        // the null then passes through here and returns early.
        AppConstants.strNotificationData.observe(viewLifecycleOwner) {
            Logger.e("strNotificationData : $it")
            // Null and blank values are ignored, so resetting the value to null does not loop.
            it ?: return@observe

            if (it.isBlank()) {
                Logger.e("strData is blank")
                return@observe
            }

            // Posted on the main looper because callApi touches views.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                callApi(true)
            }, 2000)

            AppConstants.strNotificationData.value = null
        }
    }

    /**
     * Copies only isBookmarked from the given feed onto the first item with the same feedGroupId,
     * then refreshes the list. It does nothing when no item matches. Note that it matches on
     * feedGroupId, while resultLauncher matches on feedId.
     */
    fun updateLastFeed(objLastFeeds: NewsFeedsItem) {
        if (arrNewsFeeds.any { it.feedGroupId == objLastFeeds.feedGroupId }) {
            // This index is always valid, because the any check above already proved a match
            // exists.
            val index = arrNewsFeeds.indexOfFirst { it.feedGroupId == objLastFeeds.feedGroupId }
            arrNewsFeeds[index].isBookmarked = objLastFeeds.isBookmarked
            setAdapter(ViewRequestType.Else)
        }
    }

    private fun setClickListener() {
        // The retry button on the server error layout reloads from page 0.
        binding.btnFeedsServerError.setOnClickListener {
            callApi(true)
        }
    }

    /**
     * The adapter is created lazily on the first response and is bound to the shared list. The
     * scroll listener is attached when the adapter is set on a view, so pagination cannot start
     * before the first result arrives.
     */
    private fun setAdapter(viewType: ViewRequestType = ViewRequestType.Else) {
        if (feedsAdapter == null) {
            feedsAdapter = FeedsAdapter(act, arrNewsFeeds, this)
        }
        if (binding.rvFeeds.adapter == null) {
            binding.rvFeeds.adapter = feedsAdapter
            // Added once, together with the adapter, so repeated refreshes do not stack extra
            // listeners.
            binding.rvFeeds.addOnScrollListener(scrollListener)
        } else {
            // A full refresh, because rows may have been cleared, appended, replaced or edited in
            // place.
            feedsAdapter!!.notifyDataSetChanged()
        }

        shouldShowError(viewType)
    }

    /**
     * Toggles only the two overlay layouts; the RecyclerView itself is never hidden here.
     */
    private fun shouldShowError(viewType: ViewRequestType) {
        when (viewType) {
            ViewRequestType.Error -> {
                binding.layoutFeedsServerError.show()
                binding.layoutFeedsNoResult.hide()
            }

            ViewRequestType.NoResult -> {
                binding.layoutFeedsServerError.hide()
                binding.layoutFeedsNoResult.show()
            }

            else -> {
                binding.layoutFeedsServerError.hide()
                binding.layoutFeedsNoResult.hide()
            }
        }
    }

    // Replaces the updated feed returned by a detail screen in the list
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Acts only on RESULT_OK with an "object" extra. The returned feed replaces the item
            // with the same feedId at the same position; a feedId that is not in the list is
            // ignored.
            result.data?.let {
                if (it.hasExtra("object")) {
                    // The cast throws if the extra is not a NewsFeedsItem.
                    val objUpdatedFeed = it.getSerializableExtra("object") as NewsFeedsItem
                    // withIndex keeps positions aligned with arrNewsFeeds, so the result is the
                    // list index, or -1 when there is no match.
                    val indexedValue: Int = arrNewsFeeds.withIndex().indexOfFirst {
                        (it.value.feedId == objUpdatedFeed.feedId)
                    }
                    if (indexedValue >= 0) {
                        // Remove and re-insert at the same index so the row keeps its place in the
                        // list.
                        arrNewsFeeds.removeAt(indexedValue)
                        arrNewsFeeds.add(indexedValue, objUpdatedFeed)
                        setAdapter(ViewRequestType.Else)
                    }
                }
            }
        }
    }

    //---------------FeedsAdapter.OnClickView--------------------------------
    override fun itemClicked(pos: Int, type: Int) {
        // pos indexes arrNewsFeeds directly, so the adapter must report positions from this same
        // list.
        val objNewsFeeds = arrNewsFeeds[pos]
        when (type) {
            //View Points
            0 -> {
                // Quotes and posts each get their own screen, while events, videos, audio and PDFs
                // all open FeedsEventActivity. Any other fileType does nothing.
                if (objNewsFeeds.fileType == VIEW_QUOTE) {
                    val intent = Intent(act, FeedsQuotesActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    resultLauncher.launch(intent)
                } else if (objNewsFeeds.fileType == VIEW_POST) {
                    val intent = Intent(act, FeedsPostActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    resultLauncher.launch(intent)
                } else if (objNewsFeeds.fileType == VIEW_EVENT || objNewsFeeds.fileType == VIEW_VIDEO || objNewsFeeds.fileType == VIEW_AUDIO || objNewsFeeds.fileType == VIEW_PDF) {
                    val intent = Intent(act, FeedsEventActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    resultLauncher.launch(intent)
                }
            }

            //Share Feeds
            1 -> {
                // Sharing needs the network; offline, it shows the snackbar with a retry action
                // and stops.
                if (!networkHelper.isNetworkConnected()) {
                    showSnackBar(true, getString(R.string.no_internet_connection))
                    return
                }

                // Quotes are shared through the activity; every other type is shared as a text
                // link.
                if (objNewsFeeds.fileType == VIEW_QUOTE) {
                    act.shareFeedsQuotes(objNewsFeeds)
                } else {
                    createLinkAndShare(objNewsFeeds)
                }
            }

            //Bookmarks
            2 -> {
                if (!networkHelper.isNetworkConnected()) {
                    showSnackBar(true, getString(R.string.no_internet_connection))
                    return
                }
                // The flag is flipped on the list item itself before the request is sent, since
                // objNewsFeeds is the same reference stored in arrNewsFeeds.
                objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                pendingBookmarkFeed = objNewsFeeds
                // Published through shared LiveData so that other screens can pick up the new
                // bookmark state.
                ApiConstant.objLastFeeds.value = objNewsFeeds

                showSnackBar(
                    false,
                    if (objNewsFeeds.isBookmarked)
                        getString(R.string.mark_as_favourites)
                    else getString(R.string.removed_from_favourites)
                )
                // The API receives the bookmark state as 1 or 0.
                val isBookmark = if (objNewsFeeds.isBookmarked) 1 else 0
                // The !! throws if feedGroupId is null.
                viewModel.bookmarkFeeds(objNewsFeeds.feedGroupId!!, Constant.strDeviceID, isBookmark)
                setAdapter(ViewRequestType.Else)
            }

            //Files Action
            3 -> {
                // Audio is opened with startActivity, so it never sends a result back. Every other
                // type goes through resultLauncher, so its returned item can replace the row.
                if (objNewsFeeds.fileType == VIEW_POST) {
                    val intent = Intent(act, FeedsPostActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    resultLauncher.launch(intent)

                } else if (objNewsFeeds.fileType == VIEW_AUDIO) {
                    val intent = Intent(act, FeedsPlayerActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    startActivity(intent)

                } else if (objNewsFeeds.fileType == VIEW_VIDEO) {
                    val intent = Intent(act, VideoPlayerActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    // The video player is told it was opened from the feed via type 1.
                    intent.putExtra("type", 1)
                    resultLauncher.launch(intent)

                } else if (objNewsFeeds.fileType == VIEW_PDF) {
                    val intent = Intent(act, FeedsPDFViewerActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    resultLauncher.launch(intent)
                } else if (objNewsFeeds.fileType == VIEW_EVENT) {
                    val intent = Intent(act, FeedsEventActivity::class.java)
                    intent.putExtra("object", objNewsFeeds)
                    resultLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Loads the next page when the last row becomes fully visible, provided no request is running,
     * the device is online and the end has not been reached. For example, with 20 rows, seeing
     * index 19 moves currentPageNo from 0 to 1.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            // The nullable cast still throws if the layout manager is some other type.
            val linearLayoutManager: LinearLayoutManager? = rv.layoutManager as LinearLayoutManager?
            if (!isLoading && networkHelper.isNetworkConnected() && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrNewsFeeds.size - 1) {
                if (!isEndPageLoaded) {
                    // The page number advances before the request, so that callApi(false) sends
                    // the new page.
                    currentPageNo++
                    callApi(false)
                    // Blocks further triggers until the observer clears it on SUCCESS or ERROR.
                    isLoading = true
                }
            }
        }
    }

    /**
     * Opens the filter sheet on a private copy of the filters, so closing the sheet without Apply
     * discards those edits. The compact or default view choice is different: it takes effect
     * immediately on tap, without Apply.
     */
    fun showFilterDialog() {
        // The local binding shadows the fragment's binding field and is passed explicitly to
        // setSelection.
        val binding = DlgFeedsFilterBinding.inflate(LayoutInflater.from(act))
        val dialog = BottomSheetDialog(
            act,
            R.style.SheetDialog
        )
        dialog.setContentView(binding.root)
        // Opens the sheet fully expanded rather than peeking.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val arrFilters = hashMapOf<String, Boolean>()
        // A copy, so toggles are compared against arrFiltersApplied instead of changing it.
        arrFilters.putAll(arrFiltersApplied)

        setSelection(binding, arrFilters)

        // Changes the fragment-wide flag at once; setSelection then pushes it to the adapter.
        binding.layoutDlgFeedsViewCompact.setOnClickListener {
            isCompactViewEnable = true
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewDefault.setOnClickListener {
            isCompactViewEnable = false
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewVideo.setOnClickListener {
            // Each tile toggles its own key and redraws the whole sheet.
            arrFilters["video"] = !(arrFilters.getOrDefault("video", false))
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewPDF.setOnClickListener {
            arrFilters["pdf"] = !(arrFilters.getOrDefault("pdf", false))
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewQuotes.setOnClickListener {
            arrFilters["quotes"] = !(arrFilters.getOrDefault("quotes", false))
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewEvent.setOnClickListener {
            arrFilters["event"] = !(arrFilters.getOrDefault("event", false))
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewPost.setOnClickListener {
            arrFilters["post"] = !(arrFilters.getOrDefault("post", false))
            setSelection(binding, arrFilters)
        }

        binding.layoutDlgFeedsViewAudio.setOnClickListener {
            arrFilters["audio"] = !(arrFilters.getOrDefault("audio", false))
            setSelection(binding, arrFilters)
        }

        binding.txtDlgFeedsViewReset.setOnClickListener {
            // Reset restores all six keys to false. Apply is then enabled only if that differs
            // from the applied set.
            arrFilters.clear()
            arrFilters.putAll(
                hashMapOf(
                    "video" to false,
                    "pdf" to false,
                    "quotes" to false,
                    "event" to false,
                    "post" to false,
                    "audio" to false
                )
            )
            setSelection(binding, arrFilters)
        }

        binding.txtDlgFeedsViewApply.setOnClickListener {
            // Hands over the copy itself as the new applied map, then reloads from page 0 with the
            // new filter string.
            arrFiltersApplied = arrFilters
            callApi(true)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Redraws every control in the sheet from arrFilters and isCompactViewEnable, and runs after
     * each tap. Reset is enabled when any filter is on. Apply is enabled only when the pending set
     * differs from the applied one; for example, switching video on and back off disables Apply
     * again.
     */
    private fun setSelection(
        binding: DlgFeedsFilterBinding,
        arrFilters: HashMap<String, Boolean>
    ) {
        //Reset Button
        if (arrFilters.isNotEmpty() && arrFilters.any { it.value }) {
            binding.txtDlgFeedsViewReset.setTextColor(
                ContextCompat.getColor(
                    act,
                    R.color.theme_color
                )
            )
            binding.txtDlgFeedsViewReset.enable()
        } else {
            binding.txtDlgFeedsViewReset.setTextColor(
                ContextCompat.getColor(
                    act,
                    R.color.txt_reset_disable_color
                )
            )
            binding.txtDlgFeedsViewReset.disable()
        }

        //Apply Button
        Logger.e("mapsAreEqual : ${arrFiltersApplied} : $arrFilters : ${mapsAreEqual(arrFiltersApplied, arrFilters)}")
        // Disabled when nothing would change, so Apply always triggers a meaningful reload.
        if (mapsAreEqual(arrFiltersApplied, arrFilters)) {
            binding.txtDlgFeedsViewApply.disable()
            binding.txtDlgFeedsViewApply.setTextColor(
                ContextCompat.getColor(
                    act,
                    R.color.txt_reset_disable_color
                )
            )
            binding.txtDlgFeedsViewApply.setBackgroundResource(R.color.btn_apply_disable_color)
        } else {
            binding.txtDlgFeedsViewApply.enable()
            binding.txtDlgFeedsViewApply.setTextColor(
                ContextCompat.getColor(
                    act,
                    R.color.white
                )
            )
            binding.txtDlgFeedsViewApply.setBackgroundResource(R.color.theme_color)
        }

        //Compact View
        binding.layoutDlgFeedsViewCompact.setBackgroundResource(
            setBackgroundSelection(
                isCompactViewEnable
            )
        )
        // Each tile's icon and text share one selected or unselected color.
        binding.imgDlgFeedsViewCompact.setTint(setSelectionColor(isCompactViewEnable))
        binding.txtDlgFeedsViewCompact.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(isCompactViewEnable)
            )
        )

        //Default View
        binding.layoutDlgFeedsViewDefault.setBackgroundResource(
            setBackgroundSelection(
                !isCompactViewEnable
            )
        )
        binding.imgDlgFeedsViewDefault.setTint(setSelectionColor(!isCompactViewEnable))
        binding.txtDlgFeedsViewDefault.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(!isCompactViewEnable)
            )
        )

        //Video
        binding.layoutDlgFeedsViewVideo.setBackgroundResource(
            setBackgroundSelection(
                arrFilters.getOrDefault("video", false)
            )
        )
        binding.imgDlgFeedsViewVideo.setTint(
            setSelectionColor(
                arrFilters.getOrDefault(
                    "video",
                    false
                )
            )
        )
        binding.txtDlgFeedsViewVideo.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(arrFilters.getOrDefault("video", false))
            )
        )

        //PDF
        binding.layoutDlgFeedsViewPDF.setBackgroundResource(
            setBackgroundSelection(
                arrFilters.getOrDefault("pdf", false)
            )
        )
        binding.imgDlgFeedsViewPDF.setTint(setSelectionColor(arrFilters.getOrDefault("pdf", false)))
        binding.txtDlgFeedsViewPDF.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(arrFilters.getOrDefault("pdf", false))
            )
        )

        //Quotes
        binding.layoutDlgFeedsViewQuotes.setBackgroundResource(
            setBackgroundSelection(
                arrFilters.getOrDefault("quotes", false)
            )
        )
        binding.imgDlgFeedsViewQuotes.setTint(
            setSelectionColor(
                arrFilters.getOrDefault(
                    "quotes",
                    false
                )
            )
        )
        binding.txtDlgFeedsViewQuotes.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(arrFilters.getOrDefault("quotes", false))
            )
        )

        //Event
        binding.layoutDlgFeedsViewEvent.setBackgroundResource(
            setBackgroundSelection(
                arrFilters.getOrDefault("event", false)
            )
        )
        binding.imgDlgFeedsViewEvent.setTint(
            setSelectionColor(
                arrFilters.getOrDefault(
                    "event",
                    false
                )
            )
        )
        binding.txtDlgFeedsViewEvent.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(arrFilters.getOrDefault("event", false))
            )
        )

        //Post
        binding.layoutDlgFeedsViewPost.setBackgroundResource(
            setBackgroundSelection(
                arrFilters.getOrDefault("post", false)
            )
        )
        binding.imgDlgFeedsViewPost.setTint(
            setSelectionColor(
                arrFilters.getOrDefault(
                    "post",
                    false
                )
            )
        )
        binding.txtDlgFeedsViewPost.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(arrFilters.getOrDefault("post", false))
            )
        )

        //Audio
        binding.layoutDlgFeedsViewAudio.setBackgroundResource(
            setBackgroundSelection(
                arrFilters.getOrDefault("audio", false)
            )
        )
        binding.imgDlgFeedsViewAudio.setTint(
            setSelectionColor(
                arrFilters.getOrDefault(
                    "audio",
                    false
                )
            )
        )
        binding.txtDlgFeedsViewAudio.setTextColor(
            ContextCompat.getColor(
                act,
                setSelectionColor(arrFilters.getOrDefault("audio", false))
            )
        )

        // Sends the view mode to the adapter on every redraw, including when the sheet first
        // opens. It does nothing before the adapter exists.
        feedsAdapter?.enableDisableCompactView(isCompactViewEnable)
    }

    /**
     * Returns a drawable resource id, not a color.
     */
    private fun setBackgroundSelection(isSelected: Boolean): Int {
        return if (isSelected) R.drawable.rounded_corner_filter_selected
        else R.drawable.rounded_corner_filter_unselected
    }

    /**
     * Returns a color resource id, which callers resolve through ContextCompat.getColor or
     * setTint.
     */
    private fun setSelectionColor(isSelected: Boolean): Int {
        return if (isSelected) R.color.feeds_txt_filter_selected
        else R.color.feeds_txt_filter_unselected
    }

    /**
     * Maps count as equal when they hold the same keys with the same values. For example,
     * {video:false, pdf:false} against {video:false} passes the first loop, but the second loop
     * fails because mapB lacks pdf, so the result is false.
     */
    private fun mapsAreEqual(
        mapA: HashMap<String, Boolean>,
        mapB: HashMap<String, Boolean>
    ): Boolean {
        try {
            mapB.keys.forEach {
                // Reading a key that is missing from mapA gives null, which never equals a
                // Boolean, so the check returns false.
                if (mapA[it] != mapB[it]) return false
            }
            mapA.keys.forEach {
                if (!mapB.containsKey(it)) return false
            }
            return true
        } catch (e: NullPointerException) {
            return false
        }
    }

    /**
     * Builds the share link from the language id and feedGroupId, then opens the system chooser
     * with it as plain text. No network request is made.
     */
    private fun createLinkAndShare(objNewsFeeds: NewsFeedsItem) {
        // A second share is ignored while one is marked in progress.
        if (isProcessing) return
        isProcessing = true
        showProgress(act)
        val strTitle = "${ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED}${paramSelectedLanguage}/${objNewsFeeds.feedGroupId}"
        Log.e("FeedsShare", "create link : $strTitle")
        hideProgress()
        isProcessing = false
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, strTitle)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Anchors to the activity's content view, so the snackbar shows whichever dashboard tab is
     * visible.
     */
    private fun showSnackBar(isContainAction: Boolean, strMessage: String) {
        val snackbar = Snackbar.make(
            act.findViewById(android.R.id.content),
            strMessage,
            Snackbar.LENGTH_SHORT
        )

        if (isContainAction) {
            snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            // The retry action reloads from page 0 after a 1500 ms delay.
            snackbar.setAction(R.string.retry) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    act.runOnUiThread {
                        callApi(true)
                    }
                }, 1500)
            }
        }
        snackbar.show()
    }

    /**
     * Error shows the server error layout, NoResult shows the empty layout, and Else hides both.
     */
    enum class ViewRequestType {
        Error,
        NoResult,
        Else
    }
}
