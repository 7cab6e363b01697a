/*
 * Stores two music playback settings, loop on or off and audio speed, in a private
 * SharedPreferences file. Each getter reads the file with a default value, and each save first
 * removes the existing key through a private helper and then writes the new value. Both writes use
 * `apply()`, so they reach memory at once and disk asynchronously.
 */
package com.soltetor.preferences

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoreMusicData @Inject constructor(@ApplicationContext context: Context) {

    private val context: Context = context.applicationContext
    private val PREFS_NAME: String = "musicData"
    private val IS_MUSIC_LOOP: String = "isMusicLoop"
    private val AUDIO_SPEED: String = "audioSpeed"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Returns false until a value has been saved.
     */
    fun getIsMusicLoop(): Boolean =
        getPreferences(context).getBoolean(IS_MUSIC_LOOP, false)

    fun saveIsMusicLoop(isMusicLoop: Boolean) {
        val preferences: SharedPreferences = getPreferences(context)
        // Removal goes through a separate editor, committed before the new boolean is put.
        if (preferences.contains(IS_MUSIC_LOOP)) {
            removeIsMusicLoop()
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(IS_MUSIC_LOOP, isMusicLoop)
        editor.apply()
    }

    private fun removeIsMusicLoop() {
        val editor: SharedPreferences.Editor = getPreferences(context).edit()
        editor.remove(IS_MUSIC_LOOP)
        editor.apply()
    }


    /**
     * Returns 1 when no speed has ever been saved.
     */
    val audioSpeed: Int
        get() = getPreferences(context).getInt(AUDIO_SPEED, 1)

    /**
     * Any Int is stored as given, with no range check.
     */
    fun saveAudioSpeed(audioSpeed: Int) {
        val preferences: SharedPreferences = getPreferences(context)
        if (preferences.contains(AUDIO_SPEED)) {
            removeAudioSpeed()
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putInt(AUDIO_SPEED, audioSpeed)
        editor.apply()
    }

    private fun removeAudioSpeed() {
        val editor: SharedPreferences.Editor = getPreferences(context).edit()
        editor.remove(AUDIO_SPEED)
        editor.apply()
    }

}
