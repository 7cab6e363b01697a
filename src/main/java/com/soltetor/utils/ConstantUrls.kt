/*
 * Gathers fixed store, share, audio, legal-page and contact addresses.
 */
package com.soltetor.utils

object ConstantUrls {

    /**
     * Both store prefixes end with id=, so an app id must be appended to form a complete link.
     */
    const val strPlayStoreUrl = "https://play.google.com/store/apps/details?id="
    const val strPlayStoreMarketUrl = "market://details?id="

    const val strAudioBaseUrl = "http://127.0.0.1:8765/audio/"

    const val strShareApp = "https://onelink.to/sampleapp"

    const val strTermsOfUse = "https://www.site.example/terms"
    const val strPrivacyPolicy = "https://www.site.example/privacy"

    const val strMailId = "info@site.example"

}
