/*
 * Collects values shared by the networking layer and the screens: status codes, the device type
 * sent to the server, feed language ids and view types, and share-link prefixes. It also holds
 * process-wide MutableLiveData fields that act as a shared channel, where one part of the app
 * posts a value and observers elsewhere react to it, for example to an expired token or the latest
 * feed item. postPlaceholderIcon maps a feed view type to its placeholder drawable.
 */
package com.soltetor.connection.api

import androidx.lifecycle.MutableLiveData
import com.soltetor.R
import com.soltetor.connection.responses.CommonResponse
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.preferences.StoreAppData

object ApiConstant {

    const val IOS_APP_MIN_VERSION = ""

    //Error Code
    const val ERROR_CODE_401 = 401
    const val ERROR_CODE_404 = 404
    const val ERROR_CODE_200 = 202

    //Device Type
    const val DEVICE_TYPE = "android"

    /**
     * These are vars holding one object for the whole process. Assigning a new MutableLiveData
     * would leave existing observers attached to the old object, where they would receive no
     * further updates.
     */
    var isTokenExpired: MutableLiveData<Boolean> = MutableLiveData()
    var isAppInForeground: MutableLiveData<Boolean> = MutableLiveData()
    var isNewsFeedEnable: MutableLiveData<Boolean> = MutableLiveData()

    var objCommonResponse: MutableLiveData<CommonResponse> = MutableLiveData()

    var strNotificationData: MutableLiveData<String> = MutableLiveData()
    var strMessage: MutableLiveData<String> = MutableLiveData()

    var objLastFeeds: MutableLiveData<NewsFeedsItem> = MutableLiveData()


    /**
     * The ids are not contiguous, with no 4, 6 or 8, so they cannot be used as list positions.
     */
    object NewsFeeds {
        const val LANGUAGE_ENGLISH = 1
        const val LANGUAGE_ARABIC = 2
        const val LANGUAGE_URDU = 3
        const val LANGUAGE_FRENCH = 5
        const val LANGUAGE_INDONESIAN = 7
        const val LANGUAGE_SWAHILI = 9
        const val LANGUAGE_MALAYALAM = 10
        const val LANGUAGE_TURKISH = 11

        /**
         * The id for a stored language code (StoreAppData.LANG_*), as installation calls and share
         * links send it; Indonesian and any language not listed give 7.
         */
        fun languageId(language: String) = when (language) {
            StoreAppData.LANG_ENGLISH -> LANGUAGE_ENGLISH
            StoreAppData.LANG_ARABIC -> LANGUAGE_ARABIC
            StoreAppData.LANG_FRENCH -> LANGUAGE_FRENCH
            StoreAppData.LANG_MALAYALAM -> LANGUAGE_MALAYALAM
            StoreAppData.LANG_URDU -> LANGUAGE_URDU
            StoreAppData.LANG_SWAHILI -> LANGUAGE_SWAHILI
            StoreAppData.LANG_TURKISH -> LANGUAGE_TURKISH
            else -> LANGUAGE_INDONESIAN
        }
    }


    /**
     * COMPACT_VIEW (6) has no branch of its own in postPlaceholderIcon.
     */
    object FeedsViewType {
        val VIEW_QUOTE = 0
        val VIEW_POST = 1
        val VIEW_VIDEO = 2
        val VIEW_AUDIO = 3
        val VIEW_EVENT = 4
        val VIEW_PDF = 5
        val COMPACT_VIEW = 6
    }

    /**
     * Any type without its own branch, such as COMPACT_VIEW (6) or an unknown value like -1, falls
     * to the post placeholder, so a drawable is always returned.
     */
    fun postPlaceholderIcon(type: Int): Int {
        return when (type) {
            FeedsViewType.VIEW_QUOTE -> {
                R.drawable.ic_feeds_placeholder_quotes
            }

            FeedsViewType.VIEW_POST -> {
                R.drawable.ic_feeds_placeholder_post
            }

            FeedsViewType.VIEW_VIDEO -> {
                R.drawable.ic_feeds_placeholder_video
            }

            FeedsViewType.VIEW_AUDIO -> {
                R.drawable.ic_feeds_placeholder_audio
            }

            FeedsViewType.VIEW_EVENT -> {
                R.drawable.ic_feeds_placeholder_event
            }

            FeedsViewType.VIEW_PDF -> {
                R.drawable.ic_feeds_placeholder_pdf
            }

            else -> {
                R.drawable.ic_feeds_placeholder_post
            }
        }
    }

    //Firebase domain link
    const val DOMAIN_URI_PREFIX = "https://links.example"

    //Firebase Feeds
    const val DEEPLINK_PREFIX_LANGUAGEID = "&language_id="
    /**
     * Each share prefix ends in a slash, so an id or title is appended directly after it.
     */
    const val UNIVERSALLINK_PREFIX_SHARE_TITLE = "http://share.example/share-title/"
    const val UNIVERSALLINK_PREFIX_SHARE_FEED = "http://share.example/share-feed/"
    const val UNIVERSALLINK_PREFIX_SHARE_APP = "http://share.example/share-app/"

    //IOS APP STORE ID & BUNDLEID
    const val IOS_APP_STORE_ID = "YOUR_APP_STORE_ID"
    const val IOS_PACKAGE_NAME = "com.soltetor"

}
