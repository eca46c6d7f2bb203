/*
 * Supplies an OkHttpClient for dependency injection by calling
 * VideoAppServiceModule.providesOkHttpClient. Both get() and the static providesOkHttpClient go
 * through the same null check, which rejects a null client with the message shown, so consumers
 * never receive null.
 */
package com.twilio.video.app.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class VideoAppServiceModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module's providesOkHttpClient is called on every get(); this factory keeps no client of
   * its own.
   */
  private final VideoAppServiceModule module;

  public VideoAppServiceModule_ProvidesOkHttpClientFactory(VideoAppServiceModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module);
  }

  public static VideoAppServiceModule_ProvidesOkHttpClientFactory create(
      VideoAppServiceModule module) {
    return new VideoAppServiceModule_ProvidesOkHttpClientFactory(module);
  }

  public static OkHttpClient providesOkHttpClient(VideoAppServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
