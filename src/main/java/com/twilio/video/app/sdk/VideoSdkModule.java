package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import com.twilio.video.app.data.api.TokenService;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoSdkModule {
    @Provides
    ConnectOptionsFactory providesConnectOptionsFactory(Application application,
            SharedPreferences preferences, TokenService service) {
        return new ConnectOptionsFactory(application, preferences, service);
    }

    @Provides
    VideoClient providesRoomFactory(Application application, ConnectOptionsFactory factory) {
        return new VideoClient(application, factory);
    }

    @Provides
    RoomManager providesRoomManager(Application application, VideoClient client,
            SharedPreferences preferences) {
        return new RoomManager(application, client, preferences);
    }
}
