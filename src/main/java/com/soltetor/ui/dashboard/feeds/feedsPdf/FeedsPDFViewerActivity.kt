/*
 * Displays one news-feed PDF that arrives as an intent extra, streaming it from its URL into the
 * PDF view on a worker thread, with a page counter, a bookmark toggle and a share link. onCreate
 * reads the locale, then init loads the extra and calls setPDFData, and only then are the
 * observers and click handlers wired. The feed item is changed in place when bookmarked, published
 * through ApiConstant.objLastFeeds, and handed back as the activity result on back. The shared
 * AppConstants.showHidePlayerControl flag hides or shows the bars; rotation sets it, and onDestroy
 * resets it to false.
 */
package com.soltetor.ui.dashboard.feeds.feedsPdf

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.preferences.StoreAppData.Companion.LANG_ARABIC
import com.soltetor.preferences.StoreAppData.Companion.LANG_ENGLISH
import com.soltetor.preferences.StoreAppData.Companion.THEME_DARK
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.ui.pdfViewer.FullscreenDialog
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

class FeedsPDFViewerActivity : BaseActivity() {

	private lateinit var binding: ActivitySinglePdfViewerBinding
	private lateinit var act: AppCompatActivity
	/**
	 * Holds an empty item until init replaces it from the extra, so an early back press returns
	 * this default instance.
	 */
	private var objNewsFeeds = NewsFeedsItem()
	private val viewModel: FeedsViewModel by viewModels()
	var isLanguageArabic = false
	private var strSelectedLanguage = LANG_ENGLISH
	private val handler = Handler(Looper.getMainLooper())
	var isProcessing = false

	private var isFromDeepLinking = false
	/**
	 * Set by a bookmark tap on this screen, so an error replayed to a recreated screen flips
	 * nothing.
	 */
	private var isBookmarkTapped = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivitySinglePdfViewerBinding.inflate(layoutInflater)
		setContentView(binding.root)
		act = this
		isLanguageArabic = LocaleHelper.getLanguage(act) == LANG_ARABIC
		// With translation off, Arabic is forced whatever the locale is; otherwise the locale must
		// be non-null.
		strSelectedLanguage =
			if (!appData.getIsTranslationOn()) LANG_ARABIC else LocaleHelper.getLanguage(act)!!
		init()
		setObserver()
		setClickListener()

		// Losing the connection shows a snackbar without a retry action; a regained connection is
		// only logged.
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

	// Language id used in the share link
	private var paramSelectedLanguage = 1

	private fun init() {
		// With no extra, the activity is closed and the method returns before objNewsFeeds is
		// replaced.
		if (!intent.hasExtra("object")) {
			onBackPressed()
			return
		}
		// Turns the locale into the numeric id placed in the share path; Urdu gives 3, a null
		// locale counts as English and gives 1, and any unlisted language gives 7.
		paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(LocaleHelper.getLanguage(act) ?: LANG_ENGLISH)

		// Throws ClassCastException if the extra is not a NewsFeedsItem.
		objNewsFeeds = intent.getSerializableExtra("object") as NewsFeedsItem
		isFromDeepLinking = intent.getBooleanExtra("isFromDeepLinking", false)
		setSupportActionBar(binding.toolbarPDFViewer)
		// The flag is cleared right after showing, so the instruction dialog appears only on the
		// first viewing.
		if (appData.getIsFirstTimeAlert()) {
			val newFragment = FullscreenDialog()
			newFragment.isCancelable = true
			newFragment.show(supportFragmentManager, "Instruction")
			appData.saveIsFirstTimeAlert(false)
		}
		setPDFData()
	}

	private fun setObserver() {
		// Null values are ignored; true hides the app bar and bottom controls, and false shows
		// them.
		AppConstants.showHidePlayerControl.observe(act) { isHide ->
			isHide?.let {
				if (isHide) {
					binding.appbarPDFViewer.hide()
					binding.layoutPDFViewerBottomControl.hide()
				} else {
					binding.appbarPDFViewer.show()
					binding.layoutPDFViewerBottomControl.show()
				}
			}
		}
		// The response is logged; an error undoes the bookmark state that the click handler has
		// already changed.
		viewModel.bookmarkFeedsResponse.observe(
			this
		) { response ->
			when (response.status) {
				Status.SUCCESS -> Logger.e("bookmarkFeedsResponse : " + Gson().toJson(response))
				Status.ERROR -> {
					Logger.e("bookmarkFeedsResponse ERROR " + response.message)
					if (isBookmarkTapped) {
						objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
						ApiConstant.objLastFeeds.value = objNewsFeeds
						setFavouriteItem()
					}
				}
				else -> {}
			}
		}
	}

	private fun setClickListener() {
		binding.imgPDFViewerBack.setOnClickListener { onBackPressed() }
		binding.imgPDFViewerFavourite.setOnClickListener {
			if (!networkHelper.isNetworkConnected()) {
				showSnackBar(true, getString(R.string.no_internet_connection))
				return@setOnClickListener
			}
			// The state flips before the request is sent, and isBookmarked must not be null here.
			objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked!!
			// Other screens that observe objLastFeeds see the new bookmark state at once.
			ApiConstant.objLastFeeds.value = objNewsFeeds
			showSnackBar(
				false,
				if (objNewsFeeds.isBookmarked!!) getString(R.string.mark_as_favourites)
				else getString(R.string.removed_from_favourites)
			)
			isBookmarkTapped = true
			// Sends 1 to add the bookmark and 0 to remove it, for this feed group and device.
			viewModel.bookmarkFeeds(
				objNewsFeeds.feedGroupId!!,
				Constant.strDeviceID,
				if (objNewsFeeds.isBookmarked!!) 1 else 0
			)
			setFavouriteItem()
		}
		binding.imgPDFViewerShare.setOnClickListener {
			if (!networkHelper.isNetworkConnected()) {
				showSnackBar(true, getString(R.string.no_internet_connection))
				return@setOnClickListener
			}
			createLinkAndShare()
		}
		binding.pdfView.setOnClickListener {
			// The visibility of the page-count layout decides the toggle, and all three bars
			// change together.
			if (binding.layoutPDFViewCount.visibility == View.VISIBLE) {
				binding.appbarPDFViewer.hide()
				binding.layoutPDFViewerBottomControl.hide()
				binding.layoutPDFViewCount.hide()
			} else {
				binding.appbarPDFViewer.show()
				binding.layoutPDFViewerBottomControl.show()
				binding.layoutPDFViewCount.show()
			}
		}
	}

	private fun setPDFData() {
		// When offline, the snackbar's retry runs this method again after 1.5 seconds, and nothing
		// below is set up.
		if (!networkHelper.isNetworkConnected()) {
			showSnackBar(true, getString(R.string.no_internet_connection))
			return
		}
		binding.txtPDFViewerTitle.text = objNewsFeeds.pdfTitle
		binding.imgPDFViewerFavourite.show()
		binding.imgPDFViewerLanguage.hide()
		// Night rendering is used when the app theme is dark; otherwise it follows the system
		// night-mode flag.
		var nightMode = appData.getTheme() == THEME_DARK
		if (!nightMode) {
			val nightModeFlags =
				resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
			nightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
		}
		runBlocking {
			// Clears any document already shown, so a retry starts from an empty view.
			binding.pdfView.recycle()
		}

		// URL.openStream does network I/O, so the loader is built on a pool thread; a new cached
		// pool is made on each call.
		Executors.newCachedThreadPool().execute {
			binding.pdfView.useBestQuality(true)
			val stream = try {
				URL(objNewsFeeds.fileUrl).openStream()
			} catch (e: IOException) {
				Logger.e("openStream : " + e.message)
				return@execute
			}
			binding.pdfView.fromStream(stream)
				.defaultPage(0)
				.onPageChange { page, pageCount ->
					binding.txtPDFViewCount.text =
						resources.getString(R.string.page_p1_of_p2)
							.replace("p1", (page + 1).toString())
							.replace("p2", (pageCount).toString())
				}
				.enableSwipe(true).swipeHorizontal(false).enableDoubletap(true)
				.enableAnnotationRendering(true).enableAntialiasing(true)
				.nightMode(nightMode)
				.spacing(10)
				.onError { t -> Logger.e("onError : " + t.message) }
				.onPageError { page, t -> Logger.e("onPageError : $page : $t") }
				.load()
		}

		// These run at once and do not wait for the PDF to finish loading.
		logPDFEvent()
		setFavouriteItem()


	}

	private fun setFavouriteItem() {
		binding.imgPDFViewerFavourite.setImageResource(
			if (objNewsFeeds.isBookmarked!!) R.drawable.ic_favourite_selected else R.drawable.ic_favourite
		)
	}

	/**
	 * A snackbar with an action gets a retry button in the theme color, which reloads the PDF 1500
	 * ms later on the main looper.
	 */
	private fun showSnackBar(isContainAction: Boolean, strMessage: String) {
		val snackbar: Snackbar =
			Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT)
		if (isContainAction) {
			snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
			snackbar.setAction(R.string.retry) {
				Handler(Looper.getMainLooper()).postDelayed(
					{ runOnUiThread { setPDFData() } },
					1500
				)
			}
		}
		snackbar.show()
	}

	override fun onDestroy() {
		super.onDestroy()
		Logger.e("onDestroy called ---->>>>>")
		// Resets the shared flag so the next observer starts with the controls shown.
		AppConstants.showHidePlayerControl.value = false
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Landscape hides the controls, and isValueChange records that this activity did it, so
		// portrait restores them only in that case; if the flag was already true before rotating,
		// it stays true.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (AppConstants.showHidePlayerControl.value != true) {
				AppConstants.showHidePlayerControl.value = true
				isValueChange = true
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (isValueChange) {
				AppConstants.showHidePlayerControl.value = false
				isValueChange = false
			}
		}
	}

	private var isValueChange = false

	private val runnableLogEvent = Runnable {
	}

	/**
	 * Does nothing while offline.
	 */
	private fun logPDFEvent() {
		if (!networkHelper.isNetworkConnected()) return
		Logger.e("logPDFEvent")
		// Removing the callback before posting means repeated calls leave one pending run, 10
		// seconds after the last call.
		handler.removeCallbacks(runnableLogEvent)
		handler.postDelayed(runnableLogEvent, 10000)
	}

	private fun createLinkAndShare() {
		// Ignores taps while a link is being built; the link is made synchronously, so the guard
		// is released before the chooser opens.
		if (isProcessing) return
		isProcessing = true
		showProgress(act)

		// The path carries the language id and the feed group id; language 2 with group 45 ends in
		// /share-feed/2/45.
		val appLink =
			"${ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED}$paramSelectedLanguage/${objNewsFeeds.feedGroupId}"
		Log.e("DEV", "create link : $appLink")
		hideProgress()
		isProcessing = false
		val sharingIntent = Intent(Intent.ACTION_SEND)
		sharingIntent.putExtra(
			Intent.EXTRA_TEXT,
			appLink
		)
		sharingIntent.type = "text/plain"
		// The chooser gets a null title, so the system picks its default.
		startActivity(Intent.createChooser(sharingIntent, null))
	}

	override fun onBackPressed() {
		// Returns the item, with any bookmark change, to the caller as RESULT_OK.
		val intent = Intent()
		intent.putExtra("object", objNewsFeeds)
		setResult(Activity.RESULT_OK, intent)
		super.onBackPressed()
	}
}
