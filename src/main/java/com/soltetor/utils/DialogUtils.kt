/*
 * Builds and shows the app's alert dialogs for plain messages, leaving the current screen,
 * optional and forced updates, and maintenance. Every entry point follows the same order: dismiss
 * the dialog held in the shared field, create a new AlertDialog for the given activity, store it
 * in that field, then show it on the UI thread while catching window errors. Because one field is
 * shared by all five methods, each call replaces whichever dialog came before, so only the newest
 * one stays on screen. The update variant also persists the user's choice through StoreAppData.
 */
package com.soltetor.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.AlertDialog.Builder
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.soltetor.R
import com.soltetor.preferences.StoreAppData
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object DialogUtils {

    /**
     * Shared by every method here and overwritten on each call, so it refers to the most recently
     * created dialog until the activity of that dialog is destroyed.
     */
    private var alertDialog: AlertDialog? = null

    private fun releaseOnDestroy(activity: Activity, dialog: AlertDialog) {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && alertDialog === dialog) {
                if (dialog.isShowing) dialog.dismiss()
                alertDialog = null
            }
        })
    }

    fun showAlertDialog(activity: Activity, strMessage: String?) {
        activity.runOnUiThread {
        // Closes any dialog from an earlier call first, so two dialogs from this object never
        // stack on screen.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        // Buttons are attached with setButton because create() returns the dialog before any are
        // set; the empty listener still dismisses the dialog when tapped.
        alertDialog = Builder(activity).create().apply {
            setTitle(R.string.app_name)
            setMessage(strMessage)
            setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok)) { _, _ -> }
        }
        releaseOnDestroy(activity, alertDialog!!)

        // Lets the method be called from any thread. The block re-reads the field when it runs, so
        // it shows whichever dialog is current at that moment and skips it if it is already
        // visible.
            try {
                if (alertDialog != null && !alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            } catch (error: WindowManager.BadTokenException) {
                Logger.e(error.toString())
            } catch (e: RuntimeException) {
                Logger.e(e.toString())
            }
        }
    }

    /**
     * Same flow as showAlertDialog, except that OK also calls onBackPressed, so acknowledging the
     * message leaves the current screen.
     */
    fun showAlertDialogWithBack(activity: Activity, strMessage: String) {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        alertDialog = Builder(activity).create().apply {
            setTitle(R.string.app_name)
            setMessage(strMessage)
            setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok)) { _, _ ->
                activity.onBackPressed()
            }
        }
        releaseOnDestroy(activity, alertDialog!!)
        activity.runOnUiThread {
            try {
                if (alertDialog != null && !alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            } catch (error: WindowManager.BadTokenException) {
                Logger.e(error.toString())
            } catch (e: RuntimeException) {
                Logger.e(e.toString())
            }
        }
    }

    /**
     * Shows pop up dialog to update app
     */
    fun showUpdateDialog(activity: Activity,appPreferences: StoreAppData, latestVersion:String) {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }

        alertDialog = Builder(activity).create().apply {
            // Touching outside the dialog is ignored, but the back key still cancels it, and then
            // no button handler runs and nothing is saved.
            setCanceledOnTouchOutside(false)
            setTitle(R.string.update_title)
            setMessage(activity.getString(R.string.update_message))
        }
        releaseOnDestroy(activity, alertDialog!!)

        // Buttons are added in a second apply on the same instance that is now stored in the
        // field.
        alertDialog!!.apply {
            setButton(
                DialogInterface.BUTTON_POSITIVE,
                activity.getString(R.string.download_now)
            ) { _, _ ->
                val packageName = activity.packageName
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    )
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    )
                }
            }

            setButton(
                DialogInterface.BUTTON_NEGATIVE,
                activity.getString(R.string.do_it_later)
            ) { _, _ ->
                runBlocking {
                    // runBlocking holds the click handler until the version string is written, so
                    // the reminder is stored before the dialog closes.
                    appPreferences.saveRemindMeLater(latestVersion)
                }

            }

            setButton(
                DialogInterface.BUTTON_NEUTRAL,
                activity.getString(R.string.dont_ask_me_again)
            ) { _, _ ->
                runBlocking {
                    // Stores the opt-out flag as true, also waiting for the write to finish.
                    appPreferences.saveDontAskMeAgain(true)
                }
            }
        }


        activity.runOnUiThread {
            try {
                if (alertDialog != null && !alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            } catch (error: WindowManager.BadTokenException) {
                // Unlike the first two methods, errors here go to the stack trace rather than to
                // Logger.
                error.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Shows pop up dialog to maintenance
     */
    fun showMaintenanceDialog(activity: Activity, strMessage: String) {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }

        alertDialog = Builder(activity).create().apply {
            setCanceledOnTouchOutside(false)
            // With both touch-outside and back-key cancelling disabled, OK is the only way to
            // close the dialog.
            setCancelable(false)
            setTitle(R.string.maintenance)
            setMessage(strMessage)
            setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok)) { _, _ ->
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                exitProcess(0)
            }
        }
        releaseOnDestroy(activity, alertDialog!!)

        activity.runOnUiThread {
            try {
                if (alertDialog != null && !alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            } catch (error: WindowManager.BadTokenException) {
                error.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows pop up dialog to force update
     */
    fun showForceUpdateDialog(activity: Activity, strMessage: String) {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }

        // Not cancelable, and its only button opens the store, so the user cannot return to the
        // app through this dialog.
        alertDialog = Builder(activity).create().apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setTitle(R.string.update_title)
            setMessage(strMessage)
            setButton(
                DialogInterface.BUTTON_POSITIVE,
                activity.getString(R.string.download_now)
            ) { _, _ ->
                val packageName = activity.packageName
                // Uses the same market-then-https fallback as showUpdateDialog.
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    )
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    )
                }
            }
        }
        releaseOnDestroy(activity, alertDialog!!)
        activity.runOnUiThread {
            try {
                if (alertDialog != null && !alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            } catch (error: WindowManager.BadTokenException) {
                error.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }
}
