/*
 * The launcher shortcuts step the Dashboard runs after a fetched feed item: shortcutManager is the
 * system's ShortcutManager, and setMaxShortCuts keeps the app's dynamic shortcuts within the
 * number the launcher allows per activity, removing the ones past that count.
 */
package com.soltetor.ui.dashboard

import android.app.Activity
import android.content.pm.ShortcutManager

val Activity.shortcutManager: ShortcutManager
    get() = getSystemService(ShortcutManager::class.java)

fun ShortcutManager.setMaxShortCuts() {
    val extra = dynamicShortcuts.drop(maxShortcutCountPerActivity)
    if (extra.isNotEmpty()) removeDynamicShortcuts(extra.map { it.id })
}
