package com.twilio.video.app.sdk;

import dagger.Module;

/** The community build's SDK module: the same bindings as VideoSdkModule. */
@Module
public class CommunityVideoSdkModule extends VideoSdkModule {
}
