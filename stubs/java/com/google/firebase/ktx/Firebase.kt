/*
 * Stand-in for the Firebase KTX entry object (Firebase's servers cannot be reached here): the
 * receiver of the extension properties such as Firebase.dynamicLinks.
 */
package com.google.firebase.ktx

object Firebase
