/*
 * Supplies a RoomManager by resolving an Application, a VideoClient and SharedPreferences and
 * passing them to the module's providesRoomManager. The VideoClient argument is the type that
 * providesRoomFactory returns, so a RoomManager is built on top of that client. The constructor
 * and create only keep references. Each get() resolves all three dependencies afresh and invokes
 * the module again.
 */
package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityVideoSdkModule_ProvidesRoomManagerFactory
    implements Factory<RoomManager> {
  private final CommunityVideoSdkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Source of the client handed to the module. It is read only inside get(), never in the
   * constructor.
   */
  private final Provider<VideoClient> videoClientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CommunityVideoSdkModule_ProvidesRoomManagerFactory(
      CommunityVideoSdkModule module,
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
    // Providers are asked in the order application, client, preferences. If the module returns
    // null, this throws with the message rather than handing null to the caller.
    return Preconditions.checkNotNull(
        module.providesRoomManager(
            applicationProvider.get(), videoClientProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityVideoSdkModule_ProvidesRoomManagerFactory create(
      CommunityVideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<VideoClient> videoClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CommunityVideoSdkModule_ProvidesRoomManagerFactory(
        module, applicationProvider, videoClientProvider, sharedPreferencesProvider);
  }

  /**
   * Static path for callers holding resolved values: it calls the module directly and keeps the
   * same null check.
   */
  public static RoomManager providesRoomManager(
      CommunityVideoSdkModule instance,
      Application application,
      VideoClient client,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.providesRoomManager(application, client, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
