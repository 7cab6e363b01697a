/*
 * Displays a URL from the launching intent in a WebView, with a title bar and a back button.
 * onCreate inflates the binding, then inti reads the "title" and "url" extras and calls
 * loadWebview. loadWebview configures the settings, shows the progress bar and schedules the page
 * load. The WebViewClient swaps the progress bar for the WebView once a page finishes, and toasts
 * the description of any reported error.
 */
package com.soltetor.ui.webView

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient

import com.soltetor.databinding.ActivityWebviewBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.soltetor.utils.toastError

class WebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding
    private var strUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        inti()
        setClickListener()

    }

    private fun inti() {
        binding.txtWebViewTitle.text = intent.getStringExtra("title")
        // The "url" extra must be present; if it is missing, this line throws before anything
        // loads.
        strUrl = intent.getStringExtra("url")!!
        Logger.e("Encoded : $strUrl")
        loadWebview()
    }

    private fun loadWebview() {
        // An empty URL skips all setup, leaving the progress bar and WebView in their
        // layout-defined states.
        if (!TextUtils.isEmpty(strUrl)) {
            val settings = binding.webView.settings
            settings.builtInZoomControls = true
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            binding.pBarWebview.show()
            // The load runs 600 ms later on the main thread, while the client below is assigned
            // right away, so the client is already in place when loading starts.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.webView.loadUrl(strUrl)
            }, 600)
             binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

                }

                override fun onPageFinished(view: WebView, url: String) {
                    view.settings.loadsImagesAutomatically = true
                    binding.webView.show()
                    binding.pBarWebview.hide()
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    toastError(description)
                }
            }

        }
    }

    private fun setClickListener() {
        // The back icon triggers the same action as the system back button.
        binding.imgWebViewBack.setOnClickListener {
            onBackPressed()
        }
    }


}
