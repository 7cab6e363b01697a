/*
 * Lets the user choose the app language and switch a stored translation flag on or off. onCreate
 * inflates the layout, then init loads the stored theme and translation flag and marks the radio
 * image for the current locale, and setClickListener wires each row. Picking a language repaints
 * the radios, applies the locale through LocaleHelper, updates and stores whether the news feed is
 * enabled, then returns to DashboardActivity with a languageChanged extra and finishes.
 */
package com.soltetor.ui.setting.language

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.databinding.ActivityLanguageBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.LocaleHelper
import java.util.Locale

/**
 * Silences deprecation warnings, which here cover the onBackPressed call used by the back button.
 */
@Suppress("DEPRECATION")
class LanguageActivity : BaseActivity() {

    private lateinit var binding: ActivityLanguageBinding
    /**
     * Must be assigned in onCreate before any call that reads it, since setView and setLanguage
     * pass it to LocaleHelper.
     */
    private lateinit var act: AppCompatActivity
    /**
     * Starts at THEME_SYSTEM and is replaced by the stored theme in init.
     */
    var selectedTheme = StoreAppData.THEME_SYSTEM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Assigned before init runs, because setView reads the locale through act.
        act = this
        init()
        setClickListener()
    }

    private fun init() {
        selectedTheme = appData.getTheme()
        setView()
        binding.chkLanguageTranslation.setImageResource(if (appData.getIsTranslationOn()) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_unchecked)
    }

    private fun setView() {
        Coroutines.main {
            // Each row compares the LocaleHelper language with one code, so at most one radio
            // shows the on image, and none if the stored code matches none of the eight.
            binding.chkLanguageEnglish.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageArabic.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageIndonesian.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_INDONESIAN)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageFrench.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_FRENCH)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageMalayalam.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_MALAYALAM)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageUrdu.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_URDU)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageSwahili.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
            binding.chkLanguageTurkish.setImageResource(if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_TURKISH)) R.drawable.ic_radiobutton_on else R.drawable.ic_radiobutton_off)
        }
    }

    private fun setClickListener() {
        binding.imgLanguageBack.setOnClickListener { onBackPressed() }

        binding.layoutLanguageEnglish.setOnClickListener { setLanguage(StoreAppData.LANG_ENGLISH) }
        binding.layoutLanguageArabic.setOnClickListener { setLanguage(StoreAppData.LANG_ARABIC) }
        binding.layoutLanguageIndonesian.setOnClickListener { setLanguage(StoreAppData.LANG_INDONESIAN) }
        binding.layoutLanguageFrench.setOnClickListener { setLanguage(StoreAppData.LANG_FRENCH) }
        binding.layoutLanguageMalayalam.setOnClickListener { setLanguage(StoreAppData.LANG_MALAYALAM) }
        binding.layoutLanguageUrdu.setOnClickListener { setLanguage(StoreAppData.LANG_URDU) }
        binding.layoutLanguageSwahili.setOnClickListener { setLanguage(StoreAppData.LANG_SWAHILI) }
        binding.layoutLanguageTurkish.setOnClickListener { setLanguage(StoreAppData.LANG_TURKISH) }

        binding.layoutLanguageTranslation.setOnClickListener {
            // Saves the negation of the stored flag, and the next line reads it back, so the check
            // box always shows the saved value.
            appData.saveIsTranslationOn(!appData.getIsTranslationOn())
            binding.chkLanguageTranslation.setImageResource(if (appData.getIsTranslationOn()) R.drawable.ic_check_box_checked else R.drawable.ic_check_box_unchecked)
        }
    }

    private fun setLanguage(language: String) {
        // Repaints the radios before setLocale runs, so they are drawn from the language
        // LocaleHelper reports at that moment.
        setView()
        LocaleHelper.setLocale(act, language)

        // Uses the default locale after setLocale rather than the language argument, so the check
        // follows whatever locale is then in effect.
        val currentLang = Locale.getDefault().language
        // The news feed is disabled for these languages
        val isFeedsDisabledLanguage = (currentLang == StoreAppData.LANG_FRENCH
                || currentLang == StoreAppData.LANG_MALAYALAM
                || currentLang == StoreAppData.LANG_URDU
                || currentLang == StoreAppData.LANG_SWAHILI
                || currentLang == StoreAppData.LANG_TURKISH)

        // Writes only when the live value differs from the wanted one; for example, switching to
        // French makes isFeedsDisabledLanguage true, so a live true becomes false and false is stored.
        if (ApiConstant.isNewsFeedEnable.value != !isFeedsDisabledLanguage) {
            ApiConstant.isNewsFeedEnable.value = !isFeedsDisabledLanguage
            appData.saveIsNewsFeedEnable(!isFeedsDisabledLanguage)
        }

        val intent = Intent(act, DashboardActivity::class.java)
        // CLEAR_TOP removes activities above an existing dashboard, and finish then closes this
        // screen so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("languageChanged", true)
        startActivity(intent)
        finish()
    }
}
