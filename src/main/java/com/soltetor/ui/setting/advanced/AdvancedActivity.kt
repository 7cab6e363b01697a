/*
 * Shows an advanced-settings screen with two actions: a toggle stored through appData that keeps
 * the screen awake, and a reset that wipes the local database. The toggle reads and writes appData
 * on each tap, then mirrors the value into a checkbox image and a window flag. The reset path runs
 * from a confirmation dialog to deleteDatabase. deleteDatabase closes a SqliteHelper, deletes the
 * database file and restarts the process at SplashActivity through ProcessPhoenix.
 */
package com.soltetor.ui.setting.advanced

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.R
import com.soltetor.database.SqliteHelper
import com.soltetor.databinding.ActivityAdvancedBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.splash.SplashActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.jakewharton.processphoenix.ProcessPhoenix
import java.io.File

class AdvancedActivity : BaseActivity() {

    /**
     * Set to this activity in onCreate and used as the Context for the dialog builder and
     * SqliteHelper.
     */
    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivityAdvancedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvancedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be assigned before setClickListener, because the dialog and deleteDatabase reached
        // from the listeners read act.
        act = this
        init()
        setClickListener()
    }

    private fun init() {
        setView()
    }

    private fun setView() {
        Coroutines.main {
            // Only the checkbox image is set from the stored value here; the keep-screen-on window
            // flag is not touched on creation.
            binding.chkAdvancedTranslation.setImageResource(if (appData.getIsSleepModeOn()) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_unchecked)
        }
    }

    private fun setClickListener() {
        binding.imgAdvancedBack.setOnClickListener { onBackPressed() }

        binding.layoutAdvancedReset.setOnClickListener {
            showConfirmationDialog()
        }

        binding.layoutAdvancedSleep.setOnClickListener {
            // The stored value is flipped first, so every read below sees the new state. For
            // example, off becomes on, the checked image is shown and FLAG_KEEP_SCREEN_ON is added
            // to this window.
            appData.saveIsSleepModeOn(!appData.getIsSleepModeOn())
            binding.chkAdvancedTranslation.setImageResource(if (appData.getIsSleepModeOn()) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_unchecked)
            if (appData.getIsSleepModeOn()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }


    /* ============================================================================================================================================================================================================================================
                                                        Clear All Data
   ================================================================================================================================================================================================================================================ */

    private fun showConfirmationDialog() {
        val dialog = AlertDialog.Builder(act).create()
        dialog.setTitle(R.string.confirm_deletion)
        dialog.setMessage(getString(R.string.clear_data_confirmation_message))

        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE, getString(R.string.agree)
        ) { _, _ ->
            deleteDatabase()
        }
        // The negative button has an empty handler, so it only closes the dialog.
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel)
        ) { _: DialogInterface?, _: Int -> }

        // show() can throw BadTokenException if the activity's window is no longer valid. That and
        // any other RuntimeException are only logged, so the tap then has no visible effect.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
            Logger.e(e.toString())
        } catch (e: RuntimeException) {
            Logger.e(e.toString())
        }
    }

    private fun deleteDatabase() {
        SqliteHelper(act).close()
        try {
            // Both branches name the same file in the app's databases directory. The first builds
            // the path from applicationInfo.dataDir, the second from the package name.
            val databasePath: String = if (Build.VERSION.SDK_INT >= 4.2) {
                applicationInfo.dataDir + "/databases/ba_alwi_v4_0.sqlite"
            } else {
                "/data/data/$packageName/databases/ba_alwi_v4_0.sqlite"
            }

            val file = File(databasePath)
            Logger.e("databasePath = $databasePath : ${file.exists()}")
            // A missing file is skipped. The result of delete() is not checked; the second log
            // line reports whether the file is still there.
            if (file.exists()) {
                file.delete()
            }
            Logger.e("file exists = ${file.exists()}")
        } catch (e: Exception) {
            Logger.e("Database Not Found")
        }
        // The restart runs whether or not the deletion succeeded, and relaunches the app at
        // SplashActivity in a new process.
        ProcessPhoenix.triggerRebirth(
            applicationContext,
            Intent(applicationContext, SplashActivity::class.java)
        )
    }

    private fun clearApplicationData() {
        Logger.e("clearApplicationData Called")
        val cache = cacheDir
        // The parent of cacheDir is the app's data directory. Every entry in it except "lib" is
        // passed to deleteFile.
        val appDir = File(cache.parent)
        if (appDir.exists()) {
            val children = appDir.list()
            for (s in children) {
                if (s != "lib") {
                    deleteFile(File(appDir, s))
                }
            }
        }
        Logger.e("clearApplicationData Finished")
    }

    private fun deleteFile(file: File?): Boolean {
        // A null file counts as success, and a plain file returns the result of delete().
        val deletedAll: Boolean = if (null != file) {
            if (file.isDirectory) {
                var res = true
                for (children in file.list()) {
                    // The loop keeps recursing through every child even after one fails, and res
                    // stays false once any child fails. For example, child results true, false,
                    // true give false.
                    res = if (deleteFile(File(file, children)) && res) {
                        true
                    } else {
                        false
                    }
                }
                res
            } else {
                file.delete()
            }
        } else {
            true
        }

        return deletedAll
    }


}
