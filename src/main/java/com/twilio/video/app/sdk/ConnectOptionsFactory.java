package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import com.twilio.video.app.data.api.TokenService;

import java.io.IOException;

/** Prepares what a room connection needs: the access token, from the token service. */
public class ConnectOptionsFactory {
    private final Application application;
    private final SharedPreferences preferences;
    private final TokenService tokenService;

    public ConnectOptionsFactory(Application application, SharedPreferences preferences,
            TokenService tokenService) {
        this.application = application;
        this.preferences = preferences;
        this.tokenService = tokenService;
    }

    public String getToken(String identity, String roomName) throws IOException {
        return tokenService.getToken(identity, roomName);
    }
}
