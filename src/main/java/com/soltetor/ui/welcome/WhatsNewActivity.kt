/*
 * Shows the what's-new screen; its continue button records through appData that the screen was
 * seen, then either goes back or opens the dashboard, chosen by the isFromSetting extra read in
 * onCreate.
 */
package com.soltetor.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.databinding.ActivityWhatsNewBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.DashboardActivity

class WhatsNewActivity : BaseActivity() {

    private lateinit var binding: ActivityWhatsNewBinding
    private lateinit var act: AppCompatActivity
    private var isFromSetting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        // Defaults to false when the extra is absent, so any launch without it takes the dashboard
        // path.
        isFromSetting = intent.getBooleanExtra("isFromSetting", false)
        setClickListener()
    }

    private fun setClickListener() {
        binding.btnWhatsNewContinue.setOnClickListener {
            appData.saveIsWhatsNewLaunch(true)

            if (isFromSetting) {
                // Going back closes this screen and returns to whatever started it, instead of
                // starting a new dashboard.
                onBackPressed()
            } else {
                startActivity(Intent(act, DashboardActivity::class.java))
                finish()
            }
        }
    }
}
