/*
 * Stand-in for the Firebase client's FirebaseApp: Firebase's servers cannot be reached here, so
 * the app's Firebase calls go to plain stand-ins. initializeApp makes the default app around the
 * given application context, with which the other stand-ins (messaging token, installation id)
 * keep their values; each call replaces it, so a new Application (as in each test) gets its own.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) was not called");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
