/*
 * Shows one news-feed item passed in as a serializable "object" extra, laying out a video, audio,
 * PDF or live-event form of the screen by its file type. onCreate inflates the binding, init reads
 * the item and the app language, and setViewData fills every view. setViewData runs again when a
 * launched viewer returns an updated item, or after the retry action on a snackbar. Clicks toggle
 * a bookmark through FeedsViewModel, open viewers, download a video through WorkManager, add the
 * event to the calendar, or share a link. The item is changed in place and sent back as the result
 * on back press.
 */
package com.soltetor.ui.dashboard.feeds.feedsDetail

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.api.ApiConstant.FeedsViewType
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.databinding.ActivityFeedsEventBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.ui.dashboard.feeds.feedsAudio.FeedsPlayerActivity
import com.soltetor.ui.dashboard.feeds.feedsPdf.FeedsPDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.DownloadMediaWorkManager
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.invisible
import com.soltetor.utils.show
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.gun0912.tedpermission.TedPermission
import java.io.File

class FeedsEventActivity : BaseActivity() {

    /**
     * The one item the whole screen reads and changes. It is replaced when a viewer returns one
     * and sent back in onBackPressed. It must be set before setViewData or any click handler runs,
     * and init does this first in onCreate.
     */
    lateinit var objNewsFeeds: NewsFeedsItem
    lateinit var binding: ActivityFeedsEventBinding
    private val viewModel: FeedsViewModel by viewModels()
    /**
     * Numeric language code picked in init from the app locale and used only as a path segment of
     * the shared link. It stays 1 until init runs.
     */
    private var paramSelectedLanguage = 1
    /**
     * Registered in the init block, during construction, because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private lateinit var resultDetailLauncher: ActivityResultLauncher<Intent>
    /**
     * Created anew on each downloadVideo call and stays null until the first download.
     */
    var progressBar: ProgressDialog? = null
    /**
     * Re-entry guard for createLinkAndShare, set and cleared inside that method.
     */
    var isProcessing = false
    /**
     * Set by a bookmark tap on this screen, so an error replayed to a recreated screen flips
     * nothing.
     */
    private var isBookmarkTapped = false
    /**
     * Alias of this, set in onCreate and used as context and lifecycle owner. Reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var act: AppCompatActivity

    init {
        // Handles results from the video and PDF viewers opened by a cover tap. Only RESULT_OK
        // with an "object" extra replaces the item and redraws the screen. A cancelled result or a
        // missing extra leaves the current item as it is.
        resultDetailLauncher = registerForActivityResult(
            ActivityResultContracts
                .StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    if (data.hasExtra("object")) {
                        // The cast throws if the extra holds another type.
                        objNewsFeeds = data.getSerializableExtra("object") as NewsFeedsItem
                        setViewData()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before init, because setViewData writes into it.
        binding = ActivityFeedsEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        act = this

        // init fills objNewsFeeds and the views before any listener or observer is attached, so no
        // handler can see an unset item.
        init()
        setClickListener()
        setObserver()
        // Only a lost network produces user feedback: a snackbar without a retry action.
        // onAvailable just logs.
        setNetworkListener(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Logger.e("onAvailable")
            }

            override fun onLost(network: Network) {
                Logger.e("onLost")
                showSnackBar(false, getString(R.string.no_internet_connection))
            }
        })
    }

    private fun init() {
        // The cast throws if the extra is absent or of another type, so the screen cannot open
        // without an item.
        objNewsFeeds = intent.getSerializableExtra("object") as NewsFeedsItem

        // A null language falls back to English, giving code 1. For example, an Arabic locale
        // gives 2, and any language not listed here gives 7.
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH)

        Logger.e("paramSelectedLanguage : $paramSelectedLanguage")

        setViewData()
    }

    /**
     * Redraws everything from objNewsFeeds and can be called again at any time. Each type branch
     * sets the visibility of all four sections and the URL text, so a rerun after the item changes
     * leaves no stale sections.
     */
    private fun setViewData() {
        // Being offline only shows a warning, and the rest still renders from the item already
        // held. The snackbar's retry action calls this method again.
        if (!networkHelper.isNetworkConnected()) {
            showSnackBar(true, getString(R.string.no_internet_connection))
        }

        // TextUtils.isEmpty treats null as empty, so the cover is shown only for a non-blank URL.
        if (TextUtils.isEmpty(objNewsFeeds.coverImage).not()) {
            binding.imgFeedsEventCover.show()

            // The Glide request is submitted from an IO coroutine and its bitmap goes to
            // CoverImageListener. This method never sets the cover image itself. The placeholder
            // is chosen by file type.
            Coroutines.io {
                Glide.with(this@FeedsEventActivity.applicationContext)
                    .asBitmap()
                    .load(objNewsFeeds.coverImage)
                    .placeholder(ApiConstant.postPlaceholderIcon(objNewsFeeds.fileType))
                    .listener(CoverImageListener(this@FeedsEventActivity))
                    .submit()
            }
        } else {
            binding.imgFeedsEventCover.hide()
        }

        // Any type other than video, audio or PDF falls into the live-event branch at the end.
        if (objNewsFeeds.fileType == FeedsViewType.VIEW_VIDEO) {
            binding.txtFeedsEventTitle.text = getString(R.string.video)

            binding.txtFeedsEventSave.text = getString(R.string.save_video)
            binding.imgFeedsEventSave.setImageResource(R.drawable.ic_feeds_download)

            binding.txtFeedsEventVideoDuration.text = objNewsFeeds.fileDuration

            binding.txtFeedsUrl.hide()
            binding.layoutFeedsEventVideoSection.show()
            binding.layoutFeedsEventAudioSection.hide()
            binding.layoutFeedsEventPDF.hide()
            binding.layoutFeedsEventSave.show()
        } else if (objNewsFeeds.fileType == FeedsViewType.VIEW_AUDIO) {
            binding.txtFeedsEventTitle.text = getString(R.string.audio)

            binding.txtFeedsEventAudioDuration.text = objNewsFeeds.fileDuration

            binding.txtFeedsUrl.hide()
            binding.layoutFeedsEventVideoSection.hide()
            binding.layoutFeedsEventAudioSection.show()
            binding.layoutFeedsEventPDF.hide()
            binding.layoutFeedsEventSave.invisible()
        } else if (objNewsFeeds.fileType == FeedsViewType.VIEW_PDF) {
            binding.txtFeedsEventTitle.text = getString(R.string.pdf)

            binding.txtFeedsEventPDFPDFName.text = objNewsFeeds.pdfTitle

            binding.txtFeedsUrl.hide()
            binding.layoutFeedsEventVideoSection.hide()
            binding.layoutFeedsEventAudioSection.hide()
            binding.layoutFeedsEventPDF.show()
            binding.layoutFeedsEventSave.invisible()
        } else {
            binding.txtFeedsEventTitle.text = getString(R.string.live_event)

            binding.txtFeedsEventSave.text = getString(R.string.add_to_calender)
            binding.imgFeedsEventSave.setImageResource(R.drawable.ic_feed_add_calender)

            binding.layoutFeedsEventVideoSection.hide()
            binding.layoutFeedsEventAudioSection.hide()
            binding.layoutFeedsEventPDF.hide()

            // In the live-event form the save row acts as add-to-calendar, and it is shown only
            // when isEventUrl is true.
            if (objNewsFeeds.isEventUrl) {
                binding.layoutFeedsEventSave.show()
            } else {
                binding.layoutFeedsEventSave.invisible()
            }

            // The URL line appears only for live events with a non-empty fileUrl.
            if (TextUtils.isEmpty(objNewsFeeds.fileUrl)) {
                binding.txtFeedsUrl.hide()
            } else {
                binding.txtFeedsUrl.show()
                binding.txtFeedsUrl.text = objNewsFeeds.fileUrl
            }
        }

        binding.txtFeedsEvent.text = objNewsFeeds.feedCaption

        // Converts publishedAt from strFormatDateTime to the display format. A null date is passed
        // on as an empty string.
        binding.txtFeedsEventDate.text = DateUtils.changeDateFormat(
            objNewsFeeds.publishedAt ?: "",
            DateUtils.strFormatDateTime,
            DateUtils.strFormatDateDisplay,
            true
        )

        binding.imgFeedsEventFavourite.setImageResource(
            if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected
            else R.drawable.ic_favourite
        )
    }

    /**
     * The bookmark icon and item were already flipped before the request was sent, so success
     * only closes the progress and logs. An error flips the item, icon and shared holder back.
     */
    private fun setObserver() {
        viewModel.bookmarkFeedsResponse.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    hideProgress()

                    Logger.e("bookmarkFeedsResponse : ${Gson().toJson(resource)}")
                }

                Status.ERROR -> {
                    hideProgress()

                    if (isBookmarkTapped) {
                        objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                        binding.imgFeedsEventFavourite.setImageResource(
                            if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected
                            else R.drawable.ic_favourite
                        )
                        ApiConstant.objLastFeeds.value = objNewsFeeds
                    }

                    Logger.e("bookmarkFeedsResponse ERROR ${resource.message}")
                }

                else -> {
                }
            }
        }
    }

    private fun setClickListener() {
        binding.imgFeedsEventBack.setOnClickListener {
            onBackPressed()
        }

        // A toggle that shows its result at once. The flag, icon and shared holder change first,
        // then the request sends 1 or 0. For example, false becomes true, the "mark as favourites"
        // snackbar shows, and 1 is sent. If feedGroupId is null, the !! throws.
        binding.imgFeedsEventFavourite.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                showSnackBar(true, getString(R.string.no_internet_connection))
            } else {
                objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked

                binding.imgFeedsEventFavourite.setImageResource(
                    if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected
                    else R.drawable.ic_favourite
                )

                // Puts the changed item into the shared ApiConstant.objLastFeeds holder so other
                // observers of it can pick up the new bookmark state.
                ApiConstant.objLastFeeds.value = objNewsFeeds

                showSnackBar(
                    false,
                    if (objNewsFeeds.isBookmarked) getString(R.string.mark_as_favourites) else getString(
                        R.string.removed_from_favourites
                    )
                )
                isBookmarkTapped = true
                viewModel.bookmarkFeeds(
                    objNewsFeeds.feedGroupId!!,
                    Constant.strDeviceID,
                    if (objNewsFeeds.isBookmarked) 1 else 0
                )
            }
        }

        // Video and PDF open through the result launcher, so the item they return redraws this
        // screen. Audio uses startActivity, so no result comes back. A live-event cover tap does
        // nothing.
        binding.imgFeedsEventCover.setOnClickListener {
            if (objNewsFeeds.fileType == FeedsViewType.VIEW_VIDEO) {
                val intent = Intent(act, VideoPlayerActivity::class.java)
                intent.putExtra("object", objNewsFeeds)
                intent.putExtra("type", 1)
                resultDetailLauncher.launch(intent)
            } else if (objNewsFeeds.fileType == FeedsViewType.VIEW_PDF) {
                val intent = Intent(act, FeedsPDFViewerActivity::class.java)
                intent.putExtra("object", objNewsFeeds)
                resultDetailLauncher.launch(intent)
            } else if (objNewsFeeds.fileType == FeedsViewType.VIEW_AUDIO) {
                val intent = Intent(act, FeedsPlayerActivity::class.java)
                intent.putExtra("object", objNewsFeeds)
                startActivity(intent)
            }
        }

        // The icon and label forward to the row's listener, so all three share one handler.
        binding.imgFeedsEventSave.setOnClickListener {
            binding.layoutFeedsEventSave.callOnClick()
        }

        binding.txtFeedsEventSave.setOnClickListener {
            binding.layoutFeedsEventSave.callOnClick()
        }

        // Video starts a download once the storage permission check passes. Every other type goes
        // to the calendar-insert path.
        binding.layoutFeedsEventSave.setOnClickListener {
            Logger.e("layoutFeedsEventShare : Start")

            if (objNewsFeeds.fileType == FeedsViewType.VIEW_VIDEO) {
                //Download video
                if (networkHelper.isNetworkConnected()) {
                    // StoragePermissionListener receives the grant or denial. The check runs only
                    // when online.
                    TedPermission.with(this)
                        .setPermissionListener(StoragePermissionListener(this@FeedsEventActivity))
                        .setDeniedMessage(R.string.str_permission_msg)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check()
                } else {
                    showSnackBar(true, getString(R.string.network_error))
                }
            } else {
                //Save to calender
                val start =
                    DateUtils.convertStringToDate(
                        objNewsFeeds.eventAt ?: "",
                        DateUtils.strFormatDateTime
                    ).time
                // The end time is the parsed eventAt plus 3,600,000 ms, one hour. For example, an
                // event at 18:00 gets an end at 19:00, both in epoch milliseconds. A null eventAt
                // is parsed as an empty string.
                val end = (DateUtils.convertStringToDate(
                    objNewsFeeds.eventAt ?: "",
                    DateUtils.strFormatDateTime
                ).time + 3600000)

                Logger.e("layoutFeedsEventShare : " + objNewsFeeds.eventAt + " : " + end)

                // ACTION_INSERT with the event MIME type opens the calendar app's insert screen,
                // filled in with these extras. The user confirms there before anything is saved.
                val intent = Intent(Intent.ACTION_INSERT)
                intent.type = "vnd.android.cursor.item/event"
                intent.putExtra(CalendarContract.Events.TITLE, objNewsFeeds.eventTitle)
                intent.putExtra(
                    CalendarContract.Events.DESCRIPTION,
                    objNewsFeeds.feedCaption + "\n\n" + objNewsFeeds.fileUrl
                )
                intent.putExtra(
                    CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                    start
                )
                intent.putExtra(
                    CalendarContract.EXTRA_EVENT_END_TIME,
                    end
                )
                // The event is a single timed event between the begin and end times.
                intent.putExtra(CalendarContract.Events.ALL_DAY, false)
                startActivity(intent)
            }
        }

        binding.imgFeedsEventShare.setOnClickListener {
            binding.layoutFeedsEventShare.callOnClick()
        }

        binding.txtFeedsEventShare.setOnClickListener {
            binding.layoutFeedsEventShare.callOnClick()
        }

        // Sharing needs a connection. When offline, the snackbar has no retry action.
        binding.layoutFeedsEventShare.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                showSnackBar(false, getString(R.string.no_internet_connection))
            } else {
                createLinkAndShare()
            }
        }
    }

    /**
     * Shows a non-cancelable horizontal dialog, queues DownloadMediaWorkManager with the download
     * URL and request type 2, and watches that request's WorkInfo to move the bar and report the
     * result. Each call makes a new dialog and adds a new observer.
     */
    fun downloadVideo() {

        progressBar = ProgressDialog(act)
        progressBar!!.setCancelable(false) // disable dismiss by tapping outside of the dialog
        progressBar!!.setMessage(getString(R.string.downloading))
        progressBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressBar!!.progress = 0
        progressBar!!.max = 100
        progressBar!!.max = 100
        progressBar!!.setButton(
            DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)
        ) { dialogInterface, which ->
            progressBar!!.dismiss()
        }
        progressBar!!.show()

        // On success the worker's output is read back under this same "work data media url" key as
        // a file path.
        val data = workDataOf(
            "work data media url" to objNewsFeeds.downloadUrl,
            "work data request type" to 2
        )

        val request = OneTimeWorkRequestBuilder<DownloadMediaWorkManager>()
            .setInputData(data)
            .build()
        // Any dismissal, whether from the Cancel button or after success or failure, cancels this
        // download request.
        progressBar!!.setOnDismissListener { WorkManager.getInstance(this).cancelWorkById(request.id) }

        WorkManager.getInstance(act).enqueue(request)

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        WorkManager.getInstance(act).getWorkInfoByIdLiveData(request.id)
            .observe(act) { workInfo ->
                if (workInfo != null) {
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            if (progressBar != null) {
                                if (progressBar!!.isShowing) progressBar!!.dismiss()
                            }
                            // The !! throws if the output lacks the key. The file check decides
                            // between the success and failure messages even when the work itself
                            // succeeded.
                            val strFilePath =
                                workInfo.outputData.getString("work data media url")!!
                            if (File(strFilePath).exists()) {
                                showSnackBar(
                                    false,
                                    getString(R.string.post_video_downloaded)
                                )
                            } else {
                                showSnackBar(
                                    false,
                                    getString(R.string.post_video_download_failed)
                                )
                            }
                        }

                        // BLOCKED is reported the same way as a failure or a cancellation.
                        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED, WorkInfo.State.BLOCKED -> {
                            if (progressBar != null) {
                                if (progressBar!!.isShowing) progressBar!!.dismiss()
                            }
                            showSnackBar(false, getString(R.string.post_video_download_failed))
                        }

                        else -> {
                            // Every other state reads progress. The bar moves only when WORK_TYPE
                            // equals "WORK_IN_PROGRESS". The value sits on a 0 to 100 scale, so 45
                            // shows as 45 percent.
                            val progress =
                                workInfo.progress.getString("WORK_TYPE")
                            if (progress == "WORK_IN_PROGRESS") {
                                val value =
                                    workInfo.progress.getInt(
                                        "WORK_PROGRESS_VALUE", 0
                                    )

                                Logger.e("progress : $value")

                                if (progressBar != null) {
                                    if (progressBar!!.isShowing) progressBar!!.progress = value
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Builds the link from the language code and feedGroupId, so Arabic with group 12 gives a path
     * ending in /2/12. Nothing here is asynchronous, so the progress and the guard are cleared
     * before the chooser opens.
     */
    private fun createLinkAndShare() {
        if (isProcessing) return
        isProcessing = true
        showProgress(act)

        val deepLink =
            "${ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED}$paramSelectedLanguage/${objNewsFeeds.feedGroupId}"
        Log.e("SHARE", "create link : $deepLink")
        hideProgress()
        isProcessing = false
        val shareBody = deepLink.toString()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sendIntent.type = "text/plain"
        // A null title lets the system chooser use its default heading.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    /**
     * With isContainAction true, the snackbar gets a themed retry action that reruns setViewData
     * after a 1500 ms delay. Without it, the snackbar only shows the message.
     */
    fun showSnackBar(isContainAction: Boolean, strMessage: String) {
        val snackbar = Snackbar.make(binding.layoutFeedsEvent, strMessage, Snackbar.LENGTH_SHORT)

        if (isContainAction) {
            snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            snackbar.setAction(R.string.retry) {
                Handler(Looper.getMainLooper()).postDelayed({
                    // The delayed post already runs on the main looper, so runOnUiThread runs
                    // setViewData straight away.
                    this@FeedsEventActivity.runOnUiThread {
                        setViewData()
                    }
                }, 1500)
            }
        }
        snackbar.show()
    }

    /**
     * Always returns RESULT_OK with the current item, so the caller receives the bookmark state
     * whether or not it changed. setResult must run before super finishes the activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("object", objNewsFeeds)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }
}
