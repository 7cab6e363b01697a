/*
 * Stand-in for the Firebase Dynamic Links KTX extension (the service is shut down and
 * unreachable): Firebase.dynamicLinks gives the stand-in client.
 */
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
