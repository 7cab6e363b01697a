/*
 * Lists the downloaded audio entries from the settings view model, shows their combined size on
 * disk, and lets the user delete one file or all of them. Each time the view model emits a list,
 * every entry's file is located in the app's file directory, the file lengths are summed, the list
 * or the empty layout is shown, and the adapter is refreshed. A deletion removes files here and
 * then asks the view model to update the records. The resulting update emission triggers a fresh
 * list fetch, which closes the loop.
 */
package com.soltetor.ui.setting.storage

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.R
import com.soltetor.database.dataObject.DBDownloadedAudioDataObject
import com.soltetor.databinding.ActivityDownloadedAudioListBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.setting.SettingViewModel
import com.soltetor.ui.setting.storage.adapter.DownloadedAudioListAdapter
import com.soltetor.utils.FileUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.recyclerViewSpacingItem
import com.soltetor.utils.show
import java.io.File

class DownloadedAudioListActivity : BaseActivity(), DownloadedAudioListAdapter.OnClickView {

    private lateinit var binding: ActivityDownloadedAudioListBinding
    private val viewModel: SettingViewModel by viewModels()

    private lateinit var act: AppCompatActivity
    /**
     * The adapter receives this list by reference, so it is cleared and refilled in place and
     * notifyDataSetChanged then shows the new contents without building a new adapter.
     */
    private val arrAudioFiles = arrayListOf<DBDownloadedAudioDataObject>()
    private var audioAdapter: DownloadedAudioListAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadedAudioListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        act = this
        init()
        setClickListener()
        setObserver()
    }


    private fun init() {
        binding.txtCategoryTitle.text = getString(R.string.storage)
        viewModel.getDownloadedAudioList()
    }

    private fun setObserver() {
        viewModel.audioListResponse.observe(this) {
            arrAudioFiles.clear()
            if (!it.isNullOrEmpty()) {
                arrAudioFiles.addAll(it)
            }

            // Entries with a null fileName are skipped for the size. For example, files of 1,000
            // and 2,500 bytes give a size of 3,500. File.length() returns 0 for a missing file, so
            // missing files add nothing.
            var size = 0L
            if (arrAudioFiles.isNotEmpty()) {
                for (audio in arrAudioFiles) {
                    audio.fileName?.let {
                        audio.processedFile = File(FileUtils.getFilePath(act), it)
                        size += audio.processedFile!!.length()
                    }
                }

                binding.layoutDownloadedAudio.show()
                binding.layoutDownloadedAudioEmptyHolder.hide()
            } else {
                binding.layoutDownloadedAudio.hide()
                binding.layoutDownloadedAudioEmptyHolder.show()
            }

            // When the list is empty, size stays 0 and that is what gets formatted.
            binding.txtDownloadedAudioSize.text = FileUtils.getFileSize(size)

            setAdapter()
        }

        // Any update emission, whatever its value, refetches the list so the observer above
        // recomputes the size and the views.
        viewModel.audioUpdateResponse.observe(this) {
            viewModel.getDownloadedAudioList()
        }

    }


    private fun setAdapter() {
        // The spacing decoration is added only when the adapter is first created, because adding
        // it on every emission would stack the spacing.
        if (audioAdapter == null) {
            binding.rvDownloadedAudio.addItemDecoration(recyclerViewSpacingItem())
            audioAdapter =
                DownloadedAudioListAdapter(act, appData, arrAudioFiles, this)

            binding.rvDownloadedAudio.adapter = audioAdapter
        } else
            audioAdapter!!.notifyDataSetChanged()
    }


    private fun setClickListener() {
        binding.imgCategoryBack.setOnClickListener { onBackPressed() }
        binding.btnDownloadedAudioDeleteAll.setOnClickListener { showConfirmationDialog() }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so every menu selection counts as handled.
        return true
    }


    override fun itemClicked(pos: Int, type: Int) {
        // pos indexes arrAudioFiles, which is the same list the adapter displays.
        val audio = arrAudioFiles[pos]
        Logger.e("itemClicked : " + audio.fileName)

        // Type 2 removes the downloaded file
        if (type == 2) {
            // processedFile is set only for entries that have a fileName. If it is null or the
            // file is already gone, nothing is deleted, but the record is still updated.
            if (audio.processedFile != null && audio.processedFile!!.exists()) {
                Logger.e("Deleted File : " + audio.processedFile!!.absolutePath)
                audio.processedFile!!.delete()
            }
            viewModel.updateAudioObject(audio)
        }
    }


    private fun showConfirmationDialog() {
        val dialog = AlertDialog.Builder(act).create()
        dialog.setTitle(R.string.app_name)
        dialog.setMessage(getString(R.string.delete_downloads_confirmation))

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
            for (audio in arrAudioFiles) {
                if (audio.processedFile != null && audio.processedFile!!.exists()) {
                    Logger.e("Deleted File : " + audio.processedFile!!.absolutePath)
                    audio.processedFile!!.delete()
                }
            }

            viewModel.updateAllAudio()
        }

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> }

        // show() can throw BadTokenException if the activity window is no longer valid, so the
        // exception is logged instead of crashing the app.
        try {
            if (!dialog.isShowing)
                dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            Logger.e(e.toString())
        } catch (e: RuntimeException) {
            Logger.e(e.toString())
        }
    }


}
