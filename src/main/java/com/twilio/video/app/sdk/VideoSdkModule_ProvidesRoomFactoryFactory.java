/*
 * Supplies a VideoClient from VideoSdkModule's providesRoomFactory, mirroring the
 * CommunityVideoSdkModule counterpart. An Application and a ConnectOptionsFactory are resolved
 * from providers only when get() runs, and they are resolved again on every call. That ties the
 * client to whatever connect-options instance the provider yields at that time.
 */
package com.twilio.video.app.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoSdkModule_ProvidesRoomFactoryFactory implements Factory<VideoClient> {
  private final VideoSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ConnectOptionsFactory> connectOptionsFactoryProvider;

  public VideoSdkModule_ProvidesRoomFactoryFactory(
      VideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<ConnectOptionsFactory> connectOptionsFactoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.connectOptionsFactoryProvider = connectOptionsFactoryProvider;
  }

  @Override
  public VideoClient get() {
    // The application is resolved first. A null VideoClient from the module throws with this
    // message.
    return Preconditions.checkNotNull(
        module.providesRoomFactory(applicationProvider.get(), connectOptionsFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoSdkModule_ProvidesRoomFactoryFactory create(
      VideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<ConnectOptionsFactory> connectOptionsFactoryProvider) {
    return new VideoSdkModule_ProvidesRoomFactoryFactory(
        module, applicationProvider, connectOptionsFactoryProvider);
  }

  /**
   * Calls the module with already-resolved arguments, keeping the same non-null rule.
   */
  public static VideoClient providesRoomFactory(
      VideoSdkModule instance, Application application, ConnectOptionsFactory factory) {
    return Preconditions.checkNotNull(
        instance.providesRoomFactory(application, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
