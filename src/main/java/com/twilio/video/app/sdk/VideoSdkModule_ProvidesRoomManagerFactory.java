/*
 * Supplies a RoomManager from VideoSdkModule's providesRoomManager, using an Application, a
 * VideoClient and SharedPreferences. The client is the type produced by providesRoomFactory, so
 * this sits after the room factory in the construction chain. The providers are stored untouched
 * at construction. Each get() resolves all three and calls the module again.
 */
package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoSdkModule_ProvidesRoomManagerFactory implements Factory<RoomManager> {
  private final VideoSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<VideoClient> videoClientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public VideoSdkModule_ProvidesRoomManagerFactory(
      VideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<VideoClient> videoClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.videoClientProvider = videoClientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RoomManager get() {
    // Resolution order is application, client, preferences. A null RoomManager from the module is
    // rejected with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.providesRoomManager(
            applicationProvider.get(), videoClientProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoSdkModule_ProvidesRoomManagerFactory create(
      VideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<VideoClient> videoClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new VideoSdkModule_ProvidesRoomManagerFactory(
        module, applicationProvider, videoClientProvider, sharedPreferencesProvider);
  }

  /**
   * Static path that takes ready values and applies the same null check around the module call.
   */
  public static RoomManager providesRoomManager(
      VideoSdkModule instance,
      Application application,
      VideoClient client,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.providesRoomManager(application, client, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
