// Stand-in for firebase-crashlytics: under Robolectric its firebase-sessions thread fails and its crash handler then calls System.exit.
package com.google.firebase.crashlytics;

/**
 * Keeps the user id that this process's crash reports are tagged with.
 */
public class FirebaseCrashlytics {

    private static FirebaseCrashlytics sInstance;

    private volatile String mUserId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public void setUserId(String identifier) {
        mUserId = identifier;
    }
}
