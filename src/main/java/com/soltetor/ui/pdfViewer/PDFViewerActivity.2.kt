/*
 * Shows a PDF category screen with an audio bar that can play on the device or on a cast receiver.
 * init reads the category from the intent, binds the player service and asks the view model for
 * subcategories. It then restores the saved loop and speed settings and wires the cast button. The
 * cast listeners use objLastAudioPlayed to move the current track to the receiver when a session
 * connects. A main-thread handler polls the local player once a second to move the seek bar.
 */
package com.soltetor.ui.pdfViewer

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.Logger
import com.soltetor.utils.setTint
import com.mradzinski.caster.Caster
import com.mradzinski.caster.ExpandedControlsStyle
import com.mradzinski.caster.MediaData

class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    /**
     * Bound to the main looper, so the posted seek-bar runnable updates views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var objCategory: DBPdfDataObject
    private lateinit var objMasterCategory: DBPdfDataObject

    private var audioSpeed: Int = 0
    private var caster: Caster? = null
    /**
     * Set by the cast callbacks below.
     */
    var isCastSessionActive: Boolean = false
    private var isFromDeepLinking: Boolean = false
    private var isMusicLoop: Boolean = false
    /**
     * The track that onConnected and createSampleMediaData read; both dereference it with !!.
     */
    private var objLastAudioPlayed: DBAudioDataObject? = null
    private var runnable: Runnable? = null
    private var mPlayerAdapter: PlayerAdapter? = null

    // ─── Init ─────────────────────────────────────────────────────────────────

    private fun init() {
        // With no "object" extra there is no category to show, so the screen closes and returns
        // before any lateinit field is read.
        if (!intent.hasExtra("object")) {
            onBackPressed()
            return
        }
        // Falls back to an empty DBPdfDataObject when the dashboard holds no category.
        objMasterCategory = DashboardActivity.objCategory ?: DBPdfDataObject()
        objCategory = intent.getSerializableExtra("object") as DBPdfDataObject
        isFromDeepLinking = intent.getBooleanExtra("isFromDeepLinking", false)
        Logger.e("Master Parent Title Id = ${objMasterCategory.id}")

        setSupportActionBar(binding.toolbarPDFViewer)
        doBindService()

        // A category with children loads its own subcategories; with innerCount 0 and
        // parentTitleId 7, the children of category 7 are loaded instead.
        if (objCategory.innerCount > 0) {
            viewModel.getSubCategory(objCategory.id)
        } else {
            viewModel.getSubCategory(objCategory.parentTitleId)
        }

        // Keeps the seek bar in step with the local player while it plays
        runnable = Runnable {
            // Reposts itself after 1000 ms only while playing, so after a pause the loop stops and
            // nothing here restarts it.
            if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
                binding.seekBarPDFViewerMusic.progress =
                    mPlayerAdapter!!.mediaPlayer!!.currentPosition
                if (mPlayerAdapter!!.isPlaying) {
                    handler.postDelayed(runnable!!, 1000)
                }
            }
        }

        musicData = StoreMusicData(act)
        isMusicLoop = musicData.getIsMusicLoop()
        audioSpeed  = musicData.audioSpeed
        setMusicSpeed()

        if (isMusicLoop) {
            binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
        }

        // A RuntimeException from Caster.create leaves caster null, and every later cast step is
        // skipped through caster?. or a null check.
        caster = try {
            Caster.create(this@PDFViewerActivity)
        } catch (_: RuntimeException) {
            null
        }

        // The player style, listeners and route button are set only when a caster exists; a
        // missing resource or a null is logged and the rest of this block is skipped.
        caster?.let {
            try {
                val expandedControlsStyle = ExpandedControlsStyle.Builder()
                    .setSeekbarLineColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setSeekbarThumbColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setStatusTextColor(ContextCompat.getColor(act, R.color.theme_color))
                    .build()
                caster!!.setExpandedPlayerStyle(expandedControlsStyle)
                setUpCasterPlayButton()
                caster!!.setupMediaRouteButton(binding.btnPDFViewerMusicCast, false)
            } catch (e: NullPointerException) {
                Logger.e("NullPointerException $e")
            } catch (e: Resources.NotFoundException) {
                Logger.e("NullPointerException $e")
            }
        }

        // The instruction dialog shows once, because the flag is cleared right after it is shown.
        if (appData.getIsFirstTimeAlert()) {
            val fullscreenDialog = FullscreenDialog()
            fullscreenDialog.isCancelable = true
            fullscreenDialog.show(supportFragmentManager, "Instruction")
            appData.saveIsFirstTimeAlert(false)
        }
    }

    /**
     * Runs only from init after caster was created, which is why caster is dereferenced with !!.
     */
    private fun setUpCasterPlayButton() {
        caster!!.setOnConnectChangeListener(object : Caster.OnConnectChangeListener {
            override fun onConnected() {
                isCastSessionActive = true
                Logger.e("setOnConnectChangeListener")
                // Only when the music bar is visible and a track was played is that track sent to
                // the receiver and the player UI prepared again on the UI thread.
                if (binding.layoutPDFViewerMusic.visibility == View.VISIBLE) {
                    if (objLastAudioPlayed != null) {
                        if (caster != null) {
                            loadAudioInCaster()
                        }
                        runOnUiThread { prepareMusicPlayer(objLastAudioPlayed!!) }
                    }
                }
            }

            override fun onDisconnected() {
                isCastSessionActive = false
                Logger.e("onDisconnected")
                // Clicking the close button reuses its handler to shut the music bar when the
                // session ends.
                binding.imgPDFViewerMusicClose.callOnClick()
            }
        })

        caster!!.setOnCastSessionStateChanged(object : Caster.OnCastSessionStateChanged {
            override fun onCastSessionBegan() {
                isCastSessionActive = false
                Logger.e("Began playing video")
            }

            override fun onCastSessionFinished() {
                isCastSessionActive = true
                Logger.e("Finished playing video")
            }

            override fun onCastSessionPlaying() {
                caster!!.player.currentPlayingMediaUrl
                isCastSessionActive = true
                Logger.e("Playing video")
            }

            override fun onCastSessionPaused() {
                isCastSessionActive = true
                Logger.e("Paused video")
            }
        })
    }

    // ─── Caster helpers ───────────────────────────────────────────────────────

    private fun loadAudioInCaster() {
        // The cast player can be null, so media is loaded only when one exists.
        val player = caster!!.player
        Logger.e("loadAudioInCaster : ${player != null}")
        if (player != null) {
            player.loadMediaAndPlay(createSampleMediaData())
        }
    }

    /**
     * Builds the cast item for objLastAudioPlayed, with spaces in the file name turned into %20,
     * so "a b.m4a" becomes ".../audio/a%20b.m4a". The artist name serves as both title and
     * description, playback runs at normal rate and starts by itself.
     */
    private fun createSampleMediaData(): MediaData {
        objLastAudioPlayed!!.fileName
        val artistName = DBValueManager.getAudioArtistName(act, appData, objLastAudioPlayed!!)
        Logger.e("https://media.example/audio/${objLastAudioPlayed!!.fileName.replace(" ", "%20")}")

        return MediaData.Builder(
            "https://media.example/audio/${objLastAudioPlayed!!.fileName.replace(" ", "%20")}"
        )
            // 1: buffered stream
            .setStreamType(1)
            .setContentType("audio/mp4")
            // 3: music track
            .setMediaType(3)
            .setTitle(artistName)
            .setDescription(artistName)
            .setPlaybackRate(1.0)
            .setAutoPlay(true)
            .build()
    }

}
