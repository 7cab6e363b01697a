/*
 * Runs once per process at startup: it fills shared device and app details into Constant,
 * registers a process-wide lifecycle observer, and initialises the downloader, Firebase and the
 * security provider before any activity starts. Each risky step catches its own exceptions, so a
 * failure is printed, logged or shown as a notification and startup carries on. The observer is
 * stored in the public appLifecycleObserver field, which is assigned only in onCreate, so reading
 * it before onCreate runs throws UninitializedPropertyAccessException.
 */
package com.soltetor

import android.app.Application
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import com.soltetor.utils.AppLifecycleObserver
import com.soltetor.utils.Constant
import com.soltetor.utils.DateUtils
import com.soltetor.utils.Logger
import com.downloader.PRDownloader
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

@HiltAndroidApp(Application::class)
class SolteTorApp : Hilt_SolteTorApp() {

    override fun onCreate() {
        super.onCreate()

        try {
            Constant.strDeviceID = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            // If getPackageInfo throws NameNotFoundException, the package name, app name and time
            // zone lines below are skipped and those Constant fields keep their earlier values.
            Constant.strAppVersion = packageManager.getPackageInfo(packageName, 0).versionName
            Constant.strPackageName = packageName
            Constant.strAppName = resources.getString(R.string.app_name)
            Constant.strTimeZone = DateUtils.getTimeZone()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        appLifecycleObserver = AppLifecycleObserver(applicationContext)
        // Registering on ProcessLifecycleOwner gives the observer foreground and background events
        // for the whole process rather than for a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        PRDownloader.initialize(applicationContext)

        FirebaseApp.initializeApp(/*context=*/this)

        try {
            // A repairable Play services problem is shown to the user as a system notification. If
            // Play services is missing, the error is only logged and the default provider stays in
            // use.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.connectionStatusCode)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.e("GooglePlayServicesNotAvailableException : $e")
        }


        var sslContext: SSLContext? = null
        try {

            // Set up TLSv1.2
            sslContext = SSLContext.getInstance("TLSv1.2")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        if (sslContext != null) {
            try {
                // Passing null for key managers, trust managers and the random source makes the
                // context use the platform defaults.
                sslContext.init(null, null, null)
                sslContext.createSSLEngine()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }
        }

    }

    override fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        super.registerActivityLifecycleCallbacks(callback)
    }

    lateinit var appLifecycleObserver: AppLifecycleObserver
}
