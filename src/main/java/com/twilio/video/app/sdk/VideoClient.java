package com.twilio.video.app.sdk;

import android.app.Application;

/** Joins rooms with the connect options its factory prepares. */
public class VideoClient {
    private final Application application;
    private final ConnectOptionsFactory connectOptionsFactory;

    public VideoClient(Application application, ConnectOptionsFactory connectOptionsFactory) {
        this.application = application;
        this.connectOptionsFactory = connectOptionsFactory;
    }

    public ConnectOptionsFactory getConnectOptionsFactory() {
        return connectOptionsFactory;
    }
}
