/*
 * Keeps the app language apart from the device language: the chosen code is stored under the
 * "language" key of the app's preferences file, and applied to a context's resources (locale and
 * layout direction) through setAppLocale. With nothing stored, the device language is used.
 */
package com.soltetor.utils

import android.content.Context
import java.util.Locale

object LocaleHelper {

    /**
     * The same file and key StoreAppData declares for the language.
     */
    private const val PREFS_NAME = "soltetor"
    private const val LANGUAGE = "language"

    /**
     * Wraps a context being attached: the stored language, or defaultLanguage when none is
     * stored, is saved and applied, and the context carrying it is returned.
     */
    fun onAttach(context: Context, defaultLanguage: String): Context {
        val language = getPersistedLanguage(context, defaultLanguage)
        return setLocale(context, language)
    }

    /**
     * The stored app language, or the device language before any has been stored.
     */
    fun getLanguage(context: Context): String =
        getPersistedLanguage(context, Locale.getDefault().language)

    /**
     * Stores language as the app language and applies it to the context's resources; the returned
     * context carries the new configuration.
     */
    fun setLocale(context: Context, language: String): Context {
        persist(context, language)
        return context.setAppLocale(language)
    }

    private fun getPersistedLanguage(context: Context, defaultLanguage: String): String =
        getPreferences(context).getString(LANGUAGE, defaultLanguage) ?: defaultLanguage

    private fun persist(context: Context, language: String) {
        getPreferences(context).edit().putString(LANGUAGE, language).apply()
    }

    private fun getPreferences(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
