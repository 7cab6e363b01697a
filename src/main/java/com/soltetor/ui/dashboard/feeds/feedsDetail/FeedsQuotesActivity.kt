/*
 * Shows one quote-style feed item passed in through the intent, and lets the user toggle its
 * bookmark and share a rendered image of the quote. onCreate fills the views in init before it
 * registers the observer and click handlers, so objNewsFeeds is set before any listener reads it.
 * A bookmark change is applied locally first, published through ApiConstant.objLastFeeds and then
 * sent to FeedsViewModel. On back, the item is returned to the caller with its current bookmark
 * flag. Sharing captures the fixed-size share layout as a bitmap and opens a chooser, granting URI
 * permissions to each app that can receive it.
 */
package com.soltetor.ui.dashboard.feeds.feedsDetail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.databinding.ActivityFeedsQuotesBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.utils.Constant
import com.soltetor.utils.DateUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.ShareUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream

class FeedsQuotesActivity : BaseActivity() {

    /**
     * viewModels ties one FeedsViewModel to this activity, so setObserver and the favourite
     * handler work on the same instance.
     */
    private val viewModel by viewModels<FeedsViewModel>()
    private lateinit var binding: ActivityFeedsQuotesBinding
    private lateinit var act: AppCompatActivity
    /**
     * Set in init from the "object" extra and changed by the favourite handler, then sent back
     * under the same key in onBackPressed.
     */
    private lateinit var objNewsFeeds: NewsFeedsItem
    /**
     * Set by a bookmark tap on this screen, so an error replayed to a recreated screen flips
     * nothing.
     */
    private var isBookmarkTapped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedsQuotesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        init()
        setObserver()
        setClickListener()

        // Regaining the network is only logged, while losing it also shows the no-connection
        // snackbar.
        setNetworkListener(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Logger.e("onAvailable")
            }
            override fun onLost(network: Network) {
                Logger.e("onLost")
                showSnackBar(getString(R.string.no_internet_connection))
            }
        })
    }

    private fun init() {
        // The launching screen must put a NewsFeedsItem under the "object" key before this
        // activity starts.
        objNewsFeeds = intent.getSerializableExtra("object") as NewsFeedsItem

        binding.txtFeedsQuotes.text = objNewsFeeds.feedCaption
        // Caption and author are written twice, once into the visible quote and once into the
        // share layout that gets rendered to a bitmap.
        binding.txtFeedsQuotesShareQuote.text = objNewsFeeds.feedCaption
        binding.txtFeedsQuotesBy.text = objNewsFeeds.quoteFrom
        binding.txtFeedsQuotesShareQuoteBy.text = objNewsFeeds.quoteFrom
        // A null publishedAt is passed on as an empty string, and the text is reformatted from
        // strFormatDateTime to strFormatDateDisplay.
        binding.txtFeedsDate.text = DateUtils.changeDateFormat(objNewsFeeds.publishedAt ?: "", DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true)

        binding.imgFeedsQuotesFavourite.setImageResource(if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)

        val nWidth = Constant.nWidth
        // Height is the width times about 16/9, so a width of 1080 gives 1920.0, which toInt turns
        // into 1920.
        val nHeight = nWidth * 1.7777778f
        Logger.e("nWidth = $nWidth || nHeight = $nHeight")

        //SETTING LAYOUT PARAMS
        val rlParams = binding.layoutFeedsQuotesShareQuote.layoutParams
        // Fixing the share layout's size gives the captured bitmap the same dimensions however the
        // visible screen is laid out.
        rlParams.width = nWidth
        rlParams.height = nHeight.toInt()
        binding.layoutFeedsQuotesShareQuote.layoutParams = rlParams
    }

    private fun setObserver() {
        // Responses are only logged, so an ERROR does not undo the icon and snackbar that the
        // click handler has already changed.
        viewModel.bookmarkFeedsResponse.observe(this){
            when (it.status) {
                Status.SUCCESS -> { Logger.e("bookmarkFeedsResponse : " + Gson().toJson(it)) }
                Status.ERROR -> {
                    Logger.e("bookmarkFeedsResponse ERROR " + it.message)
                    if (isBookmarkTapped) {
                        objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                        binding.imgFeedsQuotesFavourite.setImageResource(if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)
                        ApiConstant.objLastFeeds.value = objNewsFeeds
                    }
                }
                else -> {}
            }
        }
    }

    private fun setClickListener() {
        binding.imgFeedsQuotesBack.setOnClickListener {
            onBackPressed()
        }

        binding.imgFeedsQuotesFavourite.setOnClickListener {
            // When offline, the tap returns before the flag is touched, so nothing changes locally
            // without a request being sent.
            if(!networkHelper.isNetworkConnected()) {
                showSnackBar(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            // The flag is flipped first, and its new value then picks the icon, the snackbar text
            // and the 1 or 0 passed to bookmarkFeeds.
            objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
            binding.imgFeedsQuotesFavourite.setImageResource(if (objNewsFeeds.isBookmarked) R.drawable.ic_favourite_selected else R.drawable.ic_favourite)

            // Publishing the edited item lets screens observing objLastFeeds show the new bookmark
            // state without waiting for the server.
            ApiConstant.objLastFeeds.value = objNewsFeeds
            showSnackBar(if(objNewsFeeds.isBookmarked)getString(R.string.mark_as_favourites) else getString(R.string.removed_from_favourites))

            isBookmarkTapped = true
            viewModel.bookmarkFeeds(objNewsFeeds.feedGroupId!!, Constant.strDeviceID,if(objNewsFeeds.isBookmarked) 1 else 0)
        }

        binding.layoutFeedsQuotesShare.setOnClickListener {

            if(!networkHelper.isNetworkConnected()) {
                showSnackBar(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }

            // The bitmap comes from layoutFeedsQuotesShareQuote, the copy sized in init, not from
            // the visible quote.
            shareImageAndText(ShareUtils.getBitmapFromView(binding.layoutFeedsQuotesShareQuote))
            return@setOnClickListener
        }
    }

    private fun takeScreenshot(bitmap: Bitmap) {
        // Using the current time in milliseconds as the file name keeps later captures from
        // overwriting earlier ones in cacheDir.
        val strTime = System.currentTimeMillis().toString()
        try {
            val strFilePath = cacheDir.path + "/" + strTime + ".jpg"
            val fileImage = File(strFilePath)
            FileOutputStream(fileImage).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
            }
            sendScreenShot(fileImage)
        } catch (e: Exception) {
            Logger.e("Exception : $e")
        }
    }

    private fun sendScreenShot(file: File) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        // The FileProvider authority is the package name plus ".provider", and it has to match a
        // provider declared in the manifest for getUriForFile to succeed.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, Constant.strPackageName + ".provider", file))
        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"))
        } catch (e: ActivityNotFoundException) {
            Logger.e("ActivityNotFoundException : $e")
        }
    }

    private fun shareImageAndText(bitmap: Bitmap) {
        val uri = ShareUtils.getImageToShare(act, bitmap)
        val intent = Intent(Intent.ACTION_SEND)
        // putting uri of image to be shared
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // adding text to share
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // Add subject Here
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        // setting type to image
        intent.type = "image/*"
        // calling startActivity() to share
        val chooserIntent = Intent.createChooser(intent, getString(R.string.share))
        // Every activity that can answer the chooser gets read and write permission on the URI,
        // because another app cannot open this content URI without a grant.
        val resInfoList = packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(chooserIntent)
    }

    private fun showSnackBar(strMessage: String) {
        val snackbar = Snackbar.make(binding.layoutFeedsQuotes, strMessage, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }
    /**
     * The result is RESULT_OK with the possibly changed item, so the caller can refresh its copy
     * of the bookmark flag.
     */
    override fun onBackPressed() {
        val intent = Intent();
        intent.putExtra("object", objNewsFeeds);
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }
}
