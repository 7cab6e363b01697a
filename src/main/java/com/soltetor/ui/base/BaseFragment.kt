/*
 * Provides the shared base for the app's fragments. It mirrors BaseActivity's locale wrapping, its
 * single-instance progress dialog and its network-callback registration. Unlike the activity
 * helpers, showProgress and hideProgress run directly on the calling thread.
 */
package com.soltetor.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.fragment.app.Fragment
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.NetworkHelper
import com.soltetor.views.CustomProgressDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
open class BaseFragment : Hilt_BaseFragment() {

    private var customProgressDialog: CustomProgressDialog? = null

    @Inject
    lateinit var networkHelper: NetworkHelper

    @Inject
    lateinit var appData: StoreAppData

    /**
     * Holds the original context given to onAttach, not the locale-wrapped one passed to super.
     */
    private var mContext: Context? = null

    /**
     * As in BaseActivity, a null stored language makes the !! throw during attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(
            LocaleHelper.onAttach(
                context,
                LocaleHelper.getLanguage(context)!!
            )
        )
        mContext = context
    }

    /**
     * Must be called on the main thread, since nothing here switches threads before building the
     * dialog.
     */
    protected fun showProgress(context: Context) {
        try {
            if (customProgressDialog != null && customProgressDialog!!.isShowing) {
                return
            }
            customProgressDialog = CustomProgressDialog(context)
            customProgressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun hideProgress() {
        try {
            if (customProgressDialog != null && customProgressDialog!!.isShowing) {
                customProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun setNetworkListener(networkCallback: NetworkCallback) {
        // context!! requires the fragment to be attached; calling this before onAttach or after
        // onDetach throws.
        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val networkRequest: NetworkRequest =
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }
}
