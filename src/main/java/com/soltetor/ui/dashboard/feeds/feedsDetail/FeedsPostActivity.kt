/*
 * Shows one news-feed post passed in through the launching intent, and lets the user bookmark it,
 * save an image of it with a language-specific footer, or share a link to it. The post arrives as
 * the serialized "object" extra and is kept in objNewsFeeds. Bookmark clicks change that object in
 * place, and the changed object is handed back as the activity result when the user leaves.
 * setViewData loads and scales the cover image off the main thread into bmpPost. The save action
 * needs bmpPost, captures the on-screen footer into bmpPostBottom, stacks the two into one bitmap
 * and writes it to storage.
 */
package com.soltetor.ui.dashboard.feeds.feedsDetail

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.databinding.ActivityFeedsPostBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.DownloadMediaWorkManager
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.ShareUtils
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import java.io.File
import java.io.Serializable

class FeedsPostActivity : BaseActivity() {

    /**
     * View binding for the layout. It is inflated first in onCreate, and every other method reads
     * views through it.
     */
    private lateinit var binding: ActivityFeedsPostBinding

    /**
     * The post being shown. It is read from the intent in init, changed by the bookmark toggle,
     * and returned as the "object" result extra in onBackPressed.
     */
    lateinit var objNewsFeeds: NewsFeedsItem
    /**
     * Set to this in onCreate. It serves as the Context and LifecycleOwner for dialogs,
     * permissions and observers.
     */
    lateinit var act: AppCompatActivity

    /**
     * Language tag read from LocaleHelper in init. It picks the footer drawable.
     */
    private var strSelectedLanguage: String = StoreAppData.LANG_ENGLISH
    /**
     * Numeric language code that forms one path segment of the share link built in
     * createLinkAndShare.
     */
    private var paramSelectedLanguage: Int = 1
    /**
     * Drawable drawn under the post image and captured into saved images. It is chosen by language
     * in init.
     */
    var imgShareBottom: Int = R.drawable.ic_feeds_footer_img_en

    private val viewModel by viewModels<FeedsViewModel>()

    var progressBar: ProgressDialog? = null

    /**
     * The cover image scaled to Constant.nWidth. It is null until the background load in
     * setViewData succeeds, and the save action does nothing while it is null.
     */
    var bmpPost: Bitmap? = null
    /**
     * Snapshot of the footer layout, taken just before merging in the save flow.
     */
    var bmpPostBottom: Bitmap? = null

    /**
     * Keeps createLinkAndShare from running again while a share is being prepared.
     */
    var isProcessing = false
    /**
     * Set by a bookmark tap on this screen, so an error replayed to a recreated screen flips
     * nothing.
     */
    private var isBookmarkTapped = false

    /**
     * The order matters: init reads the intent and fills the views before the click listeners and
     * the bookmark observer, which both use objNewsFeeds, are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedsPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        init()
        setClickListener()
        setObserver()

        // Only a lost connection is shown to the user, as a snackbar with no retry. Regaining the
        // connection is only logged.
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
        // The hard cast throws if the "object" extra is missing or of another type, so callers
        // must always put a NewsFeedsItem there.
        objNewsFeeds = intent.getSerializableExtra("object") as NewsFeedsItem

        strSelectedLanguage = LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH
        // English, French, Swahili and Turkish get the English footer; Arabic, Malayalam and Urdu
        // get the Arabic one; any other tag falls back to the remaining drawable.
        imgShareBottom = when (strSelectedLanguage) {
            StoreAppData.LANG_ENGLISH -> R.drawable.ic_feeds_footer_img_en
            StoreAppData.LANG_ARABIC -> R.drawable.ic_feeds_footer_img_ar
            StoreAppData.LANG_FRENCH -> R.drawable.ic_feeds_footer_img_en
            StoreAppData.LANG_MALAYALAM -> R.drawable.ic_feeds_footer_img_ar
            StoreAppData.LANG_URDU -> R.drawable.ic_feeds_footer_img_ar
            StoreAppData.LANG_SWAHILI -> R.drawable.ic_feeds_footer_img_en
            StoreAppData.LANG_TURKISH -> R.drawable.ic_feeds_footer_img_en
            else -> R.drawable.ic_feeds_footer_img_in
        }
        Logger.e("strSelectedLanguage : " + strSelectedLanguage + " : " + imgShareBottom)

        val selectedLanguage = LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH
        // For example, Arabic gives 2 and an unmatched tag gives 7. The code becomes part of the
        // share URL path.
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(selectedLanguage)
        Logger.e("paramSelectedLanguage : " + paramSelectedLanguage)

        setViewData()
    }

    private fun setViewData() {
        // Without a network the retry snackbar is shown, but loading still goes on. Retry calls
        // this method again.
        if (!networkHelper.isNetworkConnected())
            showSnackBar(true, getString(R.string.no_internet_connection))

        if (!TextUtils.isEmpty(objNewsFeeds.fileUrl)) {
            binding.imgFeedsPostCover.show()
            // The image is fetched off the main thread because Glide's submit().get() blocks until
            // the bitmap is ready.
            Coroutines.io {
                try {
                    val bitmapImage: Bitmap? = Glide.with(applicationContext)
                        .asBitmap()
                        .load(objNewsFeeds.fileUrl)
                        .submit(Constant.nWidth, Target.SIZE_ORIGINAL)// WIDTH and HEIGHT
                        .get()

                    bitmapImage?.let {
                        val nWidth: Int = Constant.nWidth
                        // Keeps the aspect ratio at the fixed width. With a width of 1000 and an
                        // 800x600 source, nHeight = 600 / 800 * 1000 = 750.
                        val nHeight: Float = it.height.toFloat() / it.width * nWidth

                        // Rescales to exactly nWidth, because Glide may not return a bitmap of the
                        // requested width.
                        bmpPost = Bitmap.createScaledBitmap(it, nWidth, nHeight.toInt(), false)

                        // Footer section is 7.22% of the image height, the footer image 65% of that section
                        val nFooterHeight: Float = 7.22f * nHeight / 100f
                        val nFooterImageHeight: Float = 65f * nFooterHeight / 100f

                        Logger.e("bmpPost : " + bmpPost!!.width + " | " + bmpPost!!.height)
                        Logger.e("nWidth : " + nWidth + " | nHeight : " + nHeight + " | " + nFooterHeight + " | " + nFooterImageHeight)

                        // Views may only be touched on the main thread, so all layout and image
                        // updates hop back here.
                        Coroutines.main {
                            Glide.with(applicationContext)
                                .load(imgShareBottom)
                                .override(Target.SIZE_ORIGINAL, nFooterImageHeight.toInt())
                                .into(binding.imgFeedsPostCoverShareBottom)

                            binding.imgFeedsPostCover.setImageBitmap(bmpPost)

                            // The views are sized in pixels to match the computed bitmap. That
                            // way, the footer snapshot taken later lines up with bmpPost's width.
                            binding.imgFeedsPostCover.layoutParams = (binding.imgFeedsPostCover.layoutParams).apply {
                                width = nWidth
                                height = nHeight.toInt()
                            }

                            binding.layoutFeedsPostCoverShareBottom.layoutParams = (binding.layoutFeedsPostCoverShareBottom.layoutParams).apply {
                                width = nWidth
                                height = nFooterHeight.toInt()
                            }

                            binding.imgFeedsPostCoverShareBottom.layoutParams = (binding.imgFeedsPostCoverShareBottom.layoutParams).apply {
                                width = nWidth
                                height = nFooterImageHeight.toInt()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.e("Exception : " + e)
                }
            }
        } else {
            binding.imgFeedsPostCover.hide()
        }
        binding.txtFeedsPost.text = objNewsFeeds.feedCaption

        // A null publishedAt becomes an empty string before it is reformatted for display.
        binding.txtFeedsDate.text = DateUtils.changeDateFormat(
            objNewsFeeds.publishedAt ?: "",
            DateUtils.strFormatDateTime,
            DateUtils.strFormatDateDisplay,
            true
        )

        // Sets the first state of the bookmark icon; the click handler keeps it in sync
        // afterwards.
        binding.imgFeedsPostFavourite.setImageResource(if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
    }

    /**
     * The bookmark request's result dismisses progress and is logged. A server error undoes the
     * local toggle.
     */
    private fun setObserver() {
        viewModel.bookmarkFeedsResponse.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    Logger.e("bookmarkFeedsResponse : " + Gson().toJson(response))
                }
                Status.ERROR -> {
                    hideProgress()
                    if (isBookmarkTapped) {
                        objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                        binding.imgFeedsPostFavourite.setImageResource(if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
                        ApiConstant.objLastFeeds.value = objNewsFeeds
                    }
                    Logger.e("bookmarkFeedsResponse ERROR " + response.message)
                }
                else -> {}
            }
        }
    }

    private fun setClickListener() {
        binding.imgFeedsPostBack.setOnClickListener {
            onBackPressed()
        }

        // The toggle is optimistic. Icon, shared state and snackbar change at once, before the
        // server call in viewModel.bookmarkFeeds returns.
        binding.imgFeedsPostFavourite.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                showSnackBar(true, getString(R.string.no_internet_connection))
                return@setOnClickListener
            }

            // The flag is flipped on the shared object, so onBackPressed returns the new state to
            // the caller.
            objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked

            binding.imgFeedsPostFavourite.setImageResource(if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)

            // Publishes the changed post through ApiConstant.objLastFeeds so that observers of
            // that value see the new bookmark state.
            ApiConstant.objLastFeeds.value = objNewsFeeds

            val message: String = if (objNewsFeeds.isBookmarked) getString(R.string.mark_as_favourites) else getString(R.string.removed_from_favourites)
            showSnackBar(false, message)

            isBookmarkTapped = true
            // Sends 1 to bookmark and 0 to remove. feedGroupId must not be null, because the !!
            // throws on null.
            viewModel.bookmarkFeeds(objNewsFeeds.feedGroupId!!, Constant.strDeviceID, if (objNewsFeeds.isBookmarked) 1 else 0)
        }

        // The label and the icon both forward to the save layout, so the save logic lives in one
        // place.
        binding.txtFeedsPostSave.setOnClickListener {
            binding.layoutFeedsQuotesSave.callOnClick()
        }

        binding.imgFeedsPostSave.setOnClickListener {
            binding.layoutFeedsQuotesSave.callOnClick()
        }

        binding.layoutFeedsQuotesSave.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                showSnackBar(false, getString(R.string.network_error))
                return@setOnClickListener
            }

            // Storage permission is asked for before saving. If it is denied, nothing else
            // happens.
            TedPermission.with(act)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        // Saving goes ahead only when the post has an image and that image has
                        // finished loading.
                        if (!TextUtils.isEmpty(objNewsFeeds.fileUrl)) {
                            if (bmpPost != null) {
                                showProgress(act)
                                Coroutines.io {
                                    // The footer is captured here, at save time, so it reflects
                                    // the footer view as laid out in setViewData.
                                    bmpPostBottom = ShareUtils.getBitmapFromView(binding.layoutFeedsPostCoverShareBottom)

                                    // A null result means merging failed, and the user is told the
                                    // image could not be saved.
                                    val bitmap = mergeMultipleView()
                                    if (bitmap != null) {
                                        shareImageAndText(bitmap)
                                    } else {
                                        hideProgress()
                                        showSnackBar(false, getString(R.string.post_image_download_failed))
                                    }
                                }
                            }
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {}
                })
                .setDeniedMessage(R.string.str_permission_msg)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check()
        }

        // As with save, the icon and the label forward to one share handler.
        binding.imgFeedsPostShare.setOnClickListener {
            binding.layoutFeedsPostShare.callOnClick()
        }

        binding.txtFeedsPostShare.setOnClickListener {
            binding.layoutFeedsPostShare.callOnClick()
        }

        binding.layoutFeedsPostShare.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                showSnackBar(true, getString(R.string.no_internet_connection))
                return@setOnClickListener
            }

            createLinkAndShare()
        }
    }

    /**
     * Stacks bmpPost above bmpPostBottom on one ARGB_8888 canvas whose height is the sum of the
     * two. With a 750 px post and a 54 px footer, the result is 804 px tall and as wide as
     * bmpPost. Both bitmaps must already be set, because the !! accesses throw otherwise. Any
     * exception while building the bitmap yields null.
     */
    fun mergeMultipleView(): Bitmap? {
        Logger.e("bmpPost : " + bmpPost!!.width + " | " + bmpPost!!.height)
        Logger.e("bmpPostBottom : " + bmpPostBottom!!.width + " | " + bmpPostBottom!!.height)

        try {
            val mutableBitmap = Bitmap.createBitmap(bmpPost!!.width, bmpPost!!.height + bmpPostBottom!!.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mutableBitmap)

            val paint = Paint()

            try {
                // Fills the background first, so transparent areas and any width gap beside the
                // footer show the theme color.
                canvas.drawColor(ContextCompat.getColor(act, R.color.feeds_image_share_bg_color))
            } catch (e: NoClassDefFoundError) {
                Logger.e("NoClassDefFoundError : " + e)
            }

            // The post is drawn at the origin with an identity matrix, and the footer starts right
            // at the post's bottom edge.
            canvas.drawBitmap(bmpPost!!, Matrix(), paint)
            canvas.drawBitmap(bmpPostBottom!!, 0f, bmpPost!!.height.toFloat(), paint)

            return mutableBitmap
        } catch (e: Exception) {
            Logger.e("Exception : " + e)
        }
        return null
    }

    /**
     * Writes the merged bitmap to storage through ShareUtils.getImageToSave. It then ends the
     * progress started by the save click and reports the outcome based on whether a Uri came back.
     */
    fun shareImageAndText(bitmap: Bitmap) {
        val imgUri = ShareUtils.getImageToSave(act, bitmap)

        hideProgress()

        if (imgUri != null) {
            showSnackBar(false, getString(R.string.post_image_downloaded))
        } else {
            showSnackBar(false, getString(R.string.post_image_download_failed))
        }
    }

    private fun downloadImage() {
        progressBar = ProgressDialog(act)
        progressBar!!.setCancelable(false)
        progressBar!!.setMessage(getString(R.string.downloading))
        progressBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressBar!!.setProgress(0)
        progressBar!!.max = 100
        progressBar!!.setButton(
            ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel)
        ) { dialog: DialogInterface?, which: Int -> progressBar!!.dismiss() }
        progressBar!!.setOnDismissListener { dialog: DialogInterface? ->
            WorkManager.getInstance(this@FeedsPostActivity)
                .cancelAllWork()
        }
        progressBar!!.show()

        val data: Data = workDataOf("work data media url" to objNewsFeeds.fileUrl,
            "work data request type" to 1)

        val request: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<DownloadMediaWorkManager>()
                .setInputData(data)
                .build()

        WorkManager.getInstance(this).enqueue(request)

        WorkManager.getInstance(act).getWorkInfoByIdLiveData(request.id).observe(act, Observer {
            it?.let {
                when (it.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        if (progressBar != null && progressBar!!.isShowing) {
                            progressBar!!.dismiss()
                        }

                        val outputData = it.outputData.getString("work data media url")!!
                        val folder = File(outputData)
                        if (folder.exists()) {
                            showSnackBar(false, getString(R.string.post_image_downloaded))
                        } else {
                            showSnackBar(false, getString(R.string.post_image_download_failed))
                        }
                    }

                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED, WorkInfo.State.BLOCKED -> {
                        if (progressBar != null && progressBar!!.isShowing) {
                            progressBar!!.dismiss()
                        }
                        showSnackBar(false, getString(R.string.post_image_download_failed))
                    }

                    else -> {
                        if (it.progress.getString("WORK_TYPE") == "WORK_IN_PROGRESS") {
                            val progress: Int = it.progress.getInt("WORK_PROGRESS_VALUE", 0)
                            Logger.e("progress : " + progress)
                            progressBar?.let {
                                if (it.isShowing)
                                    it.progress = progress
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the share URL from paramSelectedLanguage and feedGroupId, then opens the system
     * chooser with it as plain text. For Arabic and group 42, the path ends in "/2/42".
     */
    private fun createLinkAndShare() {
        if (isProcessing) return

        isProcessing = true

        showProgress(act)

        val strShareLink = ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED + paramSelectedLanguage + "/" + objNewsFeeds.feedGroupId
        Log.e("Dev", "create link : " + strShareLink)

        hideProgress()
        isProcessing = false

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, strShareLink.toString())
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * Shows a short snackbar on the root layout. When isContainAction is true, it adds a themed
     * Retry action that reloads the view data after 1.5 seconds.
     */
    fun showSnackBar(isContainAction: Boolean, strMessage: String) {
        val snackbar = Snackbar.make(binding.layoutFeedsPost, strMessage, Snackbar.LENGTH_SHORT)
        if (isContainAction) {
            snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            // Retry re-runs setViewData, which also repeats the network check and the image load.
            snackbar.setAction(R.string.retry) {
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        setViewData()
                    }
                }, 1500)
            }
        }
        snackbar.show()
    }

    /**
     * Returns the possibly changed post as the "object" extra with RESULT_OK, so the calling
     * screen can update its bookmark state.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("object", objNewsFeeds as Serializable)
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    /**
     * Before teardown, asks the runtime to run pending finalizers and collect garbage.
     */
    override fun onDestroy() {
        freeMemory()
        super.onDestroy()
    }

    private fun freeMemory() {
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }
}
