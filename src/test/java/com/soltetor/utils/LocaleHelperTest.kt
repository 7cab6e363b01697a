/*
 * The app-language rules of LocaleHelper that the screens rest on: a stored language wins over the
 * device language, it is applied with its layout direction, and attaching stores the default only
 * while nothing is stored.
 */
package com.soltetor.utils

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.soltetor.preferences.StoreAppData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * Checks what LocaleHelper stores and applies, and what it returns, against the device default
 * locale.
 */
@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * Captured so the After method can restore it, because setLocale changes the process default
     * locale.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreDeviceLocale() = Locale.setDefault(deviceLocale)

    /**
     * The first locale in the context's configuration is the language its resources are shown in.
     */
    private fun Context.shownLanguage() = resources.configuration.locales[0].language

    @Test
    fun storedLanguageReplacesTheDeviceLanguageAndIsAppliedWithItsDirection() {
        // With no language stored, getLanguage falls back to the device language.
        assertEquals(deviceLocale.language, LocaleHelper.getLanguage(app))

        // setLocale stores the language and returns a context whose configuration has that locale
        // applied.
        val arabic = LocaleHelper.setLocale(app, StoreAppData.LANG_ARABIC)

        assertEquals(StoreAppData.LANG_ARABIC, LocaleHelper.getLanguage(arabic))
        assertEquals(StoreAppData.LANG_ARABIC, arabic.shownLanguage())
        // Arabic brings a right-to-left layout direction, and English below brings left-to-right
        // back.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.resources.configuration.layoutDirection)
        assertEquals(StoreAppData.LANG_ARABIC, Locale.getDefault().language)

        val english = LocaleHelper.setLocale(app, StoreAppData.LANG_ENGLISH)
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.resources.configuration.layoutDirection)
    }

    @Test
    fun attachingStoresTheDefaultOnlyWhileNoLanguageIsStored() {
        // With nothing stored, the given default is stored and applied.
        val first = LocaleHelper.onAttach(app, StoreAppData.LANG_FRENCH)
        assertEquals(StoreAppData.LANG_FRENCH, first.shownLanguage())
        assertEquals(StoreAppData.LANG_FRENCH, LocaleHelper.getLanguage(app))

        // Once a language is stored, a different default passed later is ignored.
        val later = LocaleHelper.onAttach(app, StoreAppData.LANG_ENGLISH)
        assertEquals(StoreAppData.LANG_FRENCH, later.shownLanguage())
        assertEquals(StoreAppData.LANG_FRENCH, LocaleHelper.getLanguage(app))
    }
}
