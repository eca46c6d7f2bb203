package com.twilio.video.app.security;

import android.app.Application;
import android.content.SharedPreferences;

/** Holds the preferences that keep the user's secrets, such as the community passcode. */
public class SecurePreferences {
    private final Application application;
    private final SharedPreferences preferences;

    public SecurePreferences(Application application, SharedPreferences preferences) {
        this.application = application;
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
