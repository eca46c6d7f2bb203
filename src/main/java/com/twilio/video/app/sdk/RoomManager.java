package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

/** Keeps the video client and the settings the room screens share. */
public class RoomManager {
    private final Application application;
    private final VideoClient videoClient;
    private final SharedPreferences preferences;

    public RoomManager(Application application, VideoClient videoClient,
            SharedPreferences preferences) {
        this.application = application;
        this.videoClient = videoClient;
        this.preferences = preferences;
    }

    public VideoClient getVideoClient() {
        return videoClient;
    }
}
