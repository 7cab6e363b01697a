/*
 * Shows the welcome screen; tapping its continue button records through the inherited appData that
 * the first-launch and what's-new screens have been seen, then opens the dashboard.
 */
package com.soltetor.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.databinding.ActivityWelcomeBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.DashboardActivity

class WelcomeActivity : BaseActivity() {

    private lateinit var binding: ActivityWelcomeBinding
    private lateinit var act: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        setClickListener()
    }

    private fun setClickListener() {
        binding.btnWelcomeContinue.setOnClickListener {
            appData.saveIsFirstTimeLaunch(true)
            appData.saveIsWhatsNewLaunch(true)
            startActivity(Intent(act, DashboardActivity::class.java))
            // Finishing removes this screen from the back stack, so Back from the dashboard does
            // not return here.
            finish()
        }
    }
}
