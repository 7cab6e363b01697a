/*
 * Keeps the app's persisted settings and one-time flags as typed values in a single private
 * SharedPreferences file named by PREFS_NAME, behind one Hilt singleton. Each setting has a getter
 * that reads its key with a fixed or computed default, and a save method that removes any existing
 * entry and then writes the new value. Some settings also have a remove method, and some of those
 * are private so only the save path reaches them. Callers never touch keys directly, so the key
 * strings below and the defaults in the getters define what a fresh install sees. The DB-update
 * flags use a default computed from Constant.strAppVersion.
 */
package com.soltetor.preferences

import android.content.Context
import android.content.SharedPreferences

import com.soltetor.utils.Constant
import com.soltetor.utils.version.VersionComprator

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt builds one instance for the application component, so every injected user reads and writes
 * through the same object and the same preferences file.
 */
@Singleton
class StoreAppData @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Only the application context is kept, so this long-lived singleton never holds on to an
     * Activity; it is handed to getPreferences on every read and write.
     */
    private val context = context.applicationContext

    /**
     * Public constants shared with callers, so the values stored by save methods match those
     * tested after get methods return.
     */
    companion object {

        /**
         * Integer codes stored under THEME; THEME_SYSTEM (3) is what getTheme returns before any
         * saveTheme call.
         */
        val THEME_LIGHT = 1
        val THEME_DARK = 2
        val THEME_SYSTEM = 3

        /**
         * Two-letter language codes; "in" for Indonesian follows the older code that
         * java.util.Locale still reports for that language.
         */
        val LANG_ENGLISH = "en"
        val LANG_ARABIC = "ar"
        val LANG_INDONESIAN = "in"
        val LANG_FRENCH = "fr"
        val LANG_URDU = "ur"
        val LANG_MALAYALAM = "ml"
        val LANG_SWAHILI = "sw"
        val LANG_TURKISH = "tr"

        /**
         * Values stored under APP_LOGO; LOGO_LIGHT is the fallback in getAppLogo.
         */
        val LOGO_LIGHT = "LIGHT"
        val LOGO_DARK = "DARK"
    }

    /**
     * Name of the preferences file on disk; changing it would leave every stored setting behind in
     * the old file, and all getters would fall back to their defaults.
     */
    private val PREFS_NAME = "soltetor"
    /**
     * The strings from here down are the stored keys; renaming one makes an upgraded install lose
     * that value and read the getter's default instead.
     */
    private val FCM_TOKEN = "fcmToken"
    private val FCM_ID = "fcmId"
    private val IS_FIRST_TIME_LAUNCH = "isFirstTimeLaunch"
    private val IS_WHATS_NEW_LAUNCH = "isWhatsNewLaunch"
    /**
     * The WhatsNew getter, save and remove all use this versioned key, so a value stored under
     * isWhatsNewLaunch is never read by them.
     */
    private val IS_WHATS_NEW_LAUNCH_FOR_4_0_0 = "isWhatsNewLaunchFor4_0_0"
    private val IS_FIRST_TIME_ALERT = "isFirstTimeAlert"
    private val DONT_ASK_AGAIN = "updateDontAskMeAgain"
    private val REMIND_ME_LATER = "remindMeLaterVersion"
    private val THEME = "theme"
    private val LANGUAGE = "language"
    private val APP_LOGO = "appLogo"
    private val SETTING_NOTIFICATION = "notification"
    private val SETTING_ADHOC_NOTIFICATION = "adhoc_notification"
    private val SETTING_FEEDS_NOTIFICATION = "feeds_notification"
    private val SETTING_FEEDS_ENABLE_DISABLE = "feed_enable_disable"
    private val OCCASION_REMINDER = "occasion_reminder"
    private val NEXT_REVIEW_DATE = "next_review_date"
    /**
     * Per-version flags read by the getIsDb… methods, whose defaults depend on the running app
     * version rather than a constant.
     */
    private val IS_DB_VERSION_V1_1_0_UPDATED = "isDBV1_1_0_Updated"
    private val IS_DB_VERSION_V1_6_UPDATED = "isDBV1_6_Updated"
    private val IS_DB_VERSION_V1_8_UPDATED = "isDBV1_8_Updated"
    private val IS_DB_VERSION_V2_0_3_UPDATED = "isDBV2_0_3_Updated"
    private val IS_DB_VERSION_V2_2_0_UPDATED = "isDBV2_2_0_Updated"
    private val IS_DB_VERSION_V2_4_0_UPDATED = "isDBV2_4_0_Updated"
    private val IS_DATA_CHECKED = "isDataChecked"
    private val IS_TRANSLATION_ON = "isTranslationOn"
    private val IS_SLEEP_MODE_ON = "isSleepModeOn"
    private val LAST_UPDATE_DIALOG_SHOWN = "lastUpdateDialogShown"
    private val FEEDS_ONBOARDING_DIALOG_SHOWN = "feedsOnboardingDialogShown"

    /**
     * Opens the file in MODE_PRIVATE on every call; Android caches the SharedPreferences object
     * per name within a process, so all methods share one in-memory map.
     */
    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns an empty string when no token has been stored; the elvis fallback also covers a null
     * coming back from the platform call.
     */
    fun getFCMToken(): String = getPreferences(context).getString(FCM_TOKEN, "") ?: ""

    /**
     * Removes the old entry through a separate editor, then writes the new one through another.
     * Since apply updates the in-memory map at once and writes to disk later, a getFCMToken
     * straight after this call already sees the new token. The net stored result is the same as a
     * single put.
     */
    fun saveFCMToken(token: String) {
        val preferences = getPreferences(context)
        if (preferences.contains(FCM_TOKEN)) {
            removeFCMToken()
        }
        val editor = preferences.edit()
        editor.putString(FCM_TOKEN, token)
        editor.apply()
    }

    /**
     * Public, so callers can clear the token; afterwards getFCMToken returns its empty default.
     */
    fun removeFCMToken() {
        val editor = getPreferences(context).edit()
        editor.remove(FCM_TOKEN)
        editor.apply()
    }

    /**
     * Same string pattern as the token; the save parameter is called token but holds the id.
     */
    fun getFCMId(): String = getPreferences(context).getString(FCM_ID, "") ?: ""

    fun saveFCMId(token: String) {
        val preferences = getPreferences(context)
        if (preferences.contains(FCM_ID)) {
            removeFCMId()
        }
        val editor = preferences.edit()
        editor.putString(FCM_ID, token)
        editor.apply()
    }

    fun removeFCMId() {
        val editor = getPreferences(context).edit()
        editor.remove(FCM_ID)
        editor.apply()
    }

    /**
     * Defaults to true, so a fresh install reports the alert as pending until
     * saveIsFirstTimeAlert(false) is called.
     */
    fun getIsFirstTimeAlert(): Boolean = getPreferences(context).getBoolean(IS_FIRST_TIME_ALERT, true)

    fun saveIsFirstTimeAlert(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_FIRST_TIME_ALERT)) {
            removeIsFirstTimeAlert()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_FIRST_TIME_ALERT, isFirstTimeLaunch)
        editor.apply()
    }

    /**
     * Private and reached only from saveIsFirstTimeAlert, so there is no public way to reset this
     * flag to its default.
     */
    private fun removeIsFirstTimeAlert() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_FIRST_TIME_ALERT)
        editor.apply()
    }

    /**
     * Defaults to false, the opposite of the first-time-alert flag, so the launch flag counts only
     * once something has saved it.
     */
    fun getIsFirstTimeLaunch(): Boolean = getPreferences(context).getBoolean(IS_FIRST_TIME_LAUNCH, false)

    fun saveIsFirstTimeLaunch(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_FIRST_TIME_LAUNCH)) {
            removeIsFirstTimeLaunch()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsFirstTimeLaunch() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_FIRST_TIME_LAUNCH)
        editor.apply()
    }

    /**
     * Reads the 4.0.0 key; with nothing stored it returns false.
     */
    fun getIsWhatsNewLaunch(): Boolean = getPreferences(context).getBoolean(IS_WHATS_NEW_LAUNCH_FOR_4_0_0, false)

    fun saveIsWhatsNewLaunch(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_WHATS_NEW_LAUNCH_FOR_4_0_0)) {
            removeIsWhatsNewLaunch()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_WHATS_NEW_LAUNCH_FOR_4_0_0, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsWhatsNewLaunch() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_WHATS_NEW_LAUNCH_FOR_4_0_0)
        editor.apply()
    }

    /**
     * False until saveDontAskMeAgain stores a value; the stored Boolean is returned unchanged.
     */
    fun getDontAskMeAgain(): Boolean = getPreferences(context).getBoolean(DONT_ASK_AGAIN, false)

    fun saveDontAskMeAgain(isEnable: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(DONT_ASK_AGAIN)) {
            removeDontAskMeAgain()
        }
        val editor = preferences.edit()
        editor.putBoolean(DONT_ASK_AGAIN, isEnable)
        editor.apply()
    }

    private fun removeDontAskMeAgain() {
        val editor = getPreferences(context).edit()
        editor.remove(DONT_ASK_AGAIN)
        editor.apply()
    }

    /**
     * Returns the default when the key is absent; this getter uses a non-null assertion where the
     * other string getters use an elvis fallback.
     */
    fun getRemindMeLater(): String = getPreferences(context).getString(REMIND_ME_LATER, "")!!

    /**
     * Despite the parameter name, the value stored is a String, read back unchanged by
     * getRemindMeLater.
     */
    fun saveRemindMeLater(isEnable: String) {
        val preferences = getPreferences(context)
        if (preferences.contains(REMIND_ME_LATER)) {
            removeRemindMeLater()
        }
        val editor = preferences.edit()
        editor.putString(REMIND_ME_LATER, isEnable)
        editor.apply()
    }

    /**
     * Public, so callers can clear the reminder; after that getRemindMeLater returns its default
     * again.
     */
    fun removeRemindMeLater() {
        val editor = getPreferences(context).edit()
        editor.remove(REMIND_ME_LATER)
        editor.apply()
    }

    /**
     * Returns whatever Int was last saved, or THEME_SYSTEM; saveTheme does no range check, so
     * callers must pass one of the THEME_ constants.
     */
    fun getTheme(): Int = getPreferences(context).getInt(THEME, THEME_SYSTEM)

    fun saveTheme(theme: Int) {
        val preferences = getPreferences(context)
        if (preferences.contains(THEME)) {
            removeTheme()
        }
        val editor = preferences.edit()
        editor.putInt(THEME, theme)
        editor.apply()
    }

    fun removeTheme() {
        val editor = getPreferences(context).edit()
        editor.remove(THEME)
        editor.apply()
    }

    /**
     * Both branches give LOGO_LIGHT when nothing is stored; once saveAppLogo("DARK") runs, the
     * first branch returns "DARK".
     */
    fun getAppLogo(): String {
        val preferences = getPreferences(context)
        return if (preferences.contains(APP_LOGO)) {
            preferences.getString(APP_LOGO, LOGO_LIGHT).toString()
        } else {
            LOGO_LIGHT
        }
    }

    /**
     * Stores any string; getAppLogo returns it as is, so callers should pass LOGO_LIGHT or
     * LOGO_DARK.
     */
    fun saveAppLogo(logo: String) {
        val preferences = getPreferences(context)
        if (preferences.contains(APP_LOGO)) {
            removeAppLogo()
        }
        val editor = preferences.edit()
        editor.putString(APP_LOGO, logo)
        editor.apply()
    }

    fun removeAppLogo() {
        val editor = getPreferences(context).edit()
        editor.remove(APP_LOGO)
        editor.apply()
    }

    /**
     * The general notification switch defaults to true, so notifications count as enabled on a
     * fresh install.
     */
    fun getIsNotification(): Boolean = getPreferences(context).getBoolean(SETTING_NOTIFICATION, true)

    fun saveIsNotification(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(SETTING_NOTIFICATION)) {
            removeIsNotification()
        }
        val editor = preferences.edit()
        editor.putBoolean(SETTING_NOTIFICATION, isFirstTimeLaunch)
        editor.apply()
    }

    fun removeIsNotification() {
        val editor = getPreferences(context).edit()
        editor.remove(SETTING_NOTIFICATION)
        editor.apply()
    }

    /**
     * The news-feed switch defaults to true.
     */
    fun getIsNewsFeedEnable(): Boolean =
        getPreferences(context).getBoolean(SETTING_FEEDS_ENABLE_DISABLE, true)

    fun saveIsNewsFeedEnable(isNewsFeedEnable: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(SETTING_FEEDS_ENABLE_DISABLE)) {
            removeIsNewsFeedEnable()
        }
        val editor = preferences.edit()
        editor.putBoolean(SETTING_FEEDS_ENABLE_DISABLE, isNewsFeedEnable)
        editor.apply()
    }

    fun removeIsNewsFeedEnable() {
        val editor = getPreferences(context).edit()
        editor.remove(SETTING_FEEDS_ENABLE_DISABLE)
        editor.apply()
    }

    /**
     * Ad hoc notifications default to true, like the general switch.
     */
    fun getIsAdhocNotification(): Boolean =
        getPreferences(context).getBoolean(SETTING_ADHOC_NOTIFICATION, true)

    fun saveIsAdhocNotification(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(SETTING_ADHOC_NOTIFICATION)) {
            removeIsAdhocNotification()
        }
        val editor = preferences.edit()
        editor.putBoolean(SETTING_ADHOC_NOTIFICATION, isFirstTimeLaunch)
        editor.apply()
    }

    fun removeIsAdhocNotification() {
        val editor = getPreferences(context).edit()
        editor.remove(SETTING_ADHOC_NOTIFICATION)
        editor.apply()
    }

    /**
     * Defaults to false, so on a fresh install feeds are enabled (true above) but their
     * notifications are off until saved.
     */
    fun getIsFeedsNotification(): Boolean =
        getPreferences(context).getBoolean(SETTING_FEEDS_NOTIFICATION, false)

    fun saveIsFeedsNotification(isNotificationOn: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(SETTING_FEEDS_NOTIFICATION)) {
            removeIsFeedsNotification()
        }
        val editor = preferences.edit()
        editor.putBoolean(SETTING_FEEDS_NOTIFICATION, isNotificationOn)
        editor.apply()
    }

    fun removeIsFeedsNotification() {
        val editor = getPreferences(context).edit()
        editor.remove(SETTING_FEEDS_NOTIFICATION)
        editor.apply()
    }

    /**
     * Occasion reminders stay off until saveIsOccasionReminder(true) is called.
     */
    fun getIsOccasionReminder(): Boolean =
        getPreferences(context).getBoolean(OCCASION_REMINDER, false)

    fun saveIsOccasionReminder(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(OCCASION_REMINDER)) {
            removeIsOccasionReminder()
        }
        val editor = preferences.edit()
        editor.putBoolean(OCCASION_REMINDER, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsOccasionReminder() {
        val editor = getPreferences(context).edit()
        editor.remove(OCCASION_REMINDER)
        editor.apply()
    }

    /**
     * Returns the stored text as is; the date format is whatever the caller passed to
     * saveNextReviewDate.
     */
    fun getNextReviewDate(): String = getPreferences(context).getString(NEXT_REVIEW_DATE, "") ?: ""

    /**
     * The parameter named token carries the review date string.
     */
    fun saveNextReviewDate(token: String) {
        val preferences = getPreferences(context)
        if (preferences.contains(NEXT_REVIEW_DATE)) {
            removeNextReviewDate()
        }
        val editor = preferences.edit()
        editor.putString(NEXT_REVIEW_DATE, token)
        editor.apply()
    }

    fun removeNextReviewDate() {
        val editor = getPreferences(context).edit()
        editor.remove(NEXT_REVIEW_DATE)
        editor.apply()
    }

    // Unset DB-update flags default to true when the running app version is older than the given version
    fun getIsDbV1_1_0Updated(): Boolean =
        getPreferences(context).getBoolean(
            IS_DB_VERSION_V1_1_0_UPDATED,
            VersionComprator().compare(Constant.strAppVersion, "1.1.0") < 0
        )

    /**
     * Once this runs, the stored Boolean takes precedence over the version-based default in the
     * getter.
     */
    fun saveIsDbV1_1_0Updated(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DB_VERSION_V1_1_0_UPDATED)) {
            removeIsDbV1_1_0Updated()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DB_VERSION_V1_1_0_UPDATED, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsDbV1_1_0Updated() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DB_VERSION_V1_1_0_UPDATED)
        editor.apply()
    }

    /**
     * While the key is absent, the default is recomputed on every read as
     * compare(Constant.strAppVersion, "1.6.2") < 0. Note that the threshold is 1.6.2, not 1.6.0.
     * After saveIsDbV1_6Updated runs, the stored value is returned whatever the version.
     */
    fun getIsDbV1_6Updated(): Boolean =
        getPreferences(context).getBoolean(
            IS_DB_VERSION_V1_6_UPDATED,
            VersionComprator().compare(Constant.strAppVersion, "1.6.2") < 0
        )

    /**
     * Same remove-then-write pattern as the other savers; the stored flag replaces the version
     * test.
     */
    fun saveIsDbV1_6Updated(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DB_VERSION_V1_6_UPDATED)) {
            removeIsDbV1_6Updated()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DB_VERSION_V1_6_UPDATED, isFirstTimeLaunch)
        editor.apply()
    }

    /**
     * Private, so the version-based default can't come back once a value has been saved.
     */
    private fun removeIsDbV1_6Updated() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DB_VERSION_V1_6_UPDATED)
        editor.apply()
    }

    /**
     * Default follows the same rule with threshold "1.8.0": true only when the comparator ranks
     * the running version before it.
     */
    fun getIsDbV1_8Updated(): Boolean =
        getPreferences(context).getBoolean(
            IS_DB_VERSION_V1_8_UPDATED,
            VersionComprator().compare(Constant.strAppVersion, "1.8.0") < 0
        )

    fun saveIsDbV1_8Updated(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DB_VERSION_V1_8_UPDATED)) {
            removeIsDbV1_8Updated()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DB_VERSION_V1_8_UPDATED, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsDbV1_8Updated() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DB_VERSION_V1_8_UPDATED)
        editor.apply()
    }

    /**
     * Threshold "2.0.3"; as with the others, a saved value overrides the comparison.
     */
    fun getIsDbV2_0_3Updated(): Boolean =
        getPreferences(context).getBoolean(
            IS_DB_VERSION_V2_0_3_UPDATED,
            VersionComprator().compare(Constant.strAppVersion, "2.0.3") < 0
        )

    fun saveIsDbV2_0_3Updated(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DB_VERSION_V2_0_3_UPDATED)) {
            removeIsDbV2_0_3Updated()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DB_VERSION_V2_0_3_UPDATED, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsDbV2_0_3Updated() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DB_VERSION_V2_0_3_UPDATED)
        editor.apply()
    }

    /**
     * Threshold "2.2.0"; a VersionComprator is created on each read, and nothing is cached between
     * calls.
     */
    fun getIsDbV2_2_0Updated(): Boolean =
        getPreferences(context).getBoolean(
            IS_DB_VERSION_V2_2_0_UPDATED,
            VersionComprator().compare(Constant.strAppVersion, "2.2.0") < 0
        )

    fun saveIsDbV2_2_0Updated(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DB_VERSION_V2_2_0_UPDATED)) {
            removeIsDbV2_2_0Updated()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DB_VERSION_V2_2_0_UPDATED, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsDbV2_2_0Updated() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DB_VERSION_V2_2_0_UPDATED)
        editor.apply()
    }

    /**
     * Threshold "2.4.0"; the default and a saved value live under the same key, so only the
     * presence of the key decides which one is used.
     */
    fun getIsDbV2_4_0Updated(): Boolean =
        getPreferences(context).getBoolean(
            IS_DB_VERSION_V2_4_0_UPDATED,
            VersionComprator().compare(Constant.strAppVersion, "2.4.0") < 0
        )

    fun saveIsDbV2_4_0Updated(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DB_VERSION_V2_4_0_UPDATED)) {
            removeIsDbV2_4_0Updated()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DB_VERSION_V2_4_0_UPDATED, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsDbV2_4_0Updated() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DB_VERSION_V2_4_0_UPDATED)
        editor.apply()
    }


    /**
     * False until saveIsDataChecked stores a value.
     */
    fun getIsDataChecked(): Boolean = getPreferences(context).getBoolean(IS_DATA_CHECKED, false)

    fun saveIsDataChecked(isFirstTimeLaunch: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_DATA_CHECKED)) {
            removeIsDataChecked()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_DATA_CHECKED, isFirstTimeLaunch)
        editor.apply()
    }

    private fun removeIsDataChecked() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_DATA_CHECKED)
        editor.apply()
    }

    /**
     * Translation defaults to on, so a fresh install shows translations until the user saves
     * false.
     */
    fun getIsTranslationOn(): Boolean = getPreferences(context).getBoolean(IS_TRANSLATION_ON, true)

    fun saveIsTranslationOn(isTranslationOn: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_TRANSLATION_ON)) {
            removeIsTranslationOn()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_TRANSLATION_ON, isTranslationOn)
        editor.apply()
    }

    private fun removeIsTranslationOn() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_TRANSLATION_ON)
        editor.apply()
    }

    /**
     * Sleep mode defaults to off; the saver's parameter is named isSpeedModeOn but is stored under
     * the sleep-mode key.
     */
    fun getIsSleepModeOn(): Boolean = getPreferences(context).getBoolean(IS_SLEEP_MODE_ON, false)

    fun saveIsSleepModeOn(isSpeedModeOn: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(IS_SLEEP_MODE_ON)) {
            removeIsSleepModeOn()
        }
        val editor = preferences.edit()
        editor.putBoolean(IS_SLEEP_MODE_ON, isSpeedModeOn)
        editor.apply()
    }

    private fun removeIsSleepModeOn() {
        val editor = getPreferences(context).edit()
        editor.remove(IS_SLEEP_MODE_ON)
        editor.apply()
    }

    /**
     * Returns the stored string, or the empty default when no update dialog record has been saved.
     */
    fun getLastUpdateDialogShown(): String =
        getPreferences(context).getString(LAST_UPDATE_DIALOG_SHOWN, "") ?: ""

    /**
     * The parameter named isTranslationOn is the string stored under LAST_UPDATE_DIALOG_SHOWN.
     */
    fun saveLastUpdateDialogShown(isTranslationOn: String) {
        val preferences = getPreferences(context)
        if (preferences.contains(LAST_UPDATE_DIALOG_SHOWN)) {
            removeLastUpdateDialogShown()
        }
        val editor = preferences.edit()
        editor.putString(LAST_UPDATE_DIALOG_SHOWN, isTranslationOn)
        editor.apply()
    }

    private fun removeLastUpdateDialogShown() {
        val editor = getPreferences(context).edit()
        editor.remove(LAST_UPDATE_DIALOG_SHOWN)
        editor.apply()
    }

    /**
     * False until saveFeedsOnboardDialogShown(true) is called, so a fresh install reports the
     * onboarding dialog as not yet shown.
     */
    fun getFeedsOnboardDialogShown(): Boolean =
        getPreferences(context).getBoolean(FEEDS_ONBOARDING_DIALOG_SHOWN, false)

    fun saveFeedsOnboardDialogShown(isShown: Boolean) {
        val preferences = getPreferences(context)
        if (preferences.contains(FEEDS_ONBOARDING_DIALOG_SHOWN)) {
            removeFeedsOnboardDialogShown()
        }
        val editor = preferences.edit()
        editor.putBoolean(FEEDS_ONBOARDING_DIALOG_SHOWN, isShown)
        editor.apply()
    }

    /**
     * Private, reached only from saveFeedsOnboardDialogShown, so there is no public way to reset
     * the onboarding flag.
     */
    private fun removeFeedsOnboardDialogShown() {
        val editor = getPreferences(context).edit()
        editor.remove(FEEDS_ONBOARDING_DIALOG_SHOWN)
        editor.apply()
    }
}
