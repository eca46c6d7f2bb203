package com.twilio.video.app.security;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

@Module
public class SecurityModule {
    @Provides
    SecurePreferences providesSecurePreferences(Application application,
            SharedPreferences preferences) {
        return new SecurePreferences(application, preferences);
    }
}
