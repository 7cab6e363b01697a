/*
 * Switches the app language: both functions set the default Locale from a language code and push
 * it into the resources configuration.
 */
package com.soltetor.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

fun Context.setAppLocale(language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    resources.updateConfiguration(config,resources.displayMetrics)
    return createConfigurationContext(config)
}

fun Context.applyNewLocale(language: String) {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val config = Configuration()
    // A fresh Configuration carries only the locale, unlike setAppLocale, which also sets layout
    // direction.
    config.locale = locale
    resources.updateConfiguration(config, resources.displayMetrics)
}
