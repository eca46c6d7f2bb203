/*
 * Supplies a VideoClient by taking an Application and a ConnectOptionsFactory from providers and
 * handing them to the module's providesRoomFactory. Resolution is deferred to get(), which asks
 * both providers and calls the module on every call. The ConnectOptionsFactory used is therefore
 * whatever the connect-options provider returns at that moment.
 */
package com.twilio.video.app.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityVideoSdkModule_ProvidesRoomFactoryFactory
    implements Factory<VideoClient> {
  private final CommunityVideoSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ConnectOptionsFactory> connectOptionsFactoryProvider;

  public CommunityVideoSdkModule_ProvidesRoomFactoryFactory(
      CommunityVideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<ConnectOptionsFactory> connectOptionsFactoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.connectOptionsFactoryProvider = connectOptionsFactoryProvider;
  }

  @Override
  public VideoClient get() {
    // Application is resolved before the connect options. A null VideoClient from the module
    // becomes a thrown exception carrying this message.
    return Preconditions.checkNotNull(
        module.providesRoomFactory(applicationProvider.get(), connectOptionsFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityVideoSdkModule_ProvidesRoomFactoryFactory create(
      CommunityVideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<ConnectOptionsFactory> connectOptionsFactoryProvider) {
    return new CommunityVideoSdkModule_ProvidesRoomFactoryFactory(
        module, applicationProvider, connectOptionsFactoryProvider);
  }

  /**
   * Lets code that already has both arguments call the module directly while keeping the same
   * non-null rule.
   */
  public static VideoClient providesRoomFactory(
      CommunityVideoSdkModule instance, Application application, ConnectOptionsFactory factory) {
    return Preconditions.checkNotNull(
        instance.providesRoomFactory(application, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
