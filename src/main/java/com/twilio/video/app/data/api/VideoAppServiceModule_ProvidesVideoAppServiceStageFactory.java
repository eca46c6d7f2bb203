/*
 * Builds the stage-labelled VideoAppService for dependency injection. On each get() it takes an
 * OkHttpClient from okHttpClientProvider and hands it, with the module, to the static
 * providesVideoAppServiceStage. That method calls the module method and rejects a null result with
 * the message shown. Static create and providesVideoAppServiceStage run the same steps without a
 * factory instance.
 */
package com.twilio.video.app.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class VideoAppServiceModule_ProvidesVideoAppServiceStageFactory implements Factory<VideoAppService> {
  private final VideoAppServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public VideoAppServiceModule_ProvidesVideoAppServiceStageFactory(VideoAppServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public VideoAppService get() {
    // Nothing is stored between calls, so each get() asks the provider for a client and asks the
    // module for a new service.
    return providesVideoAppServiceStage(module, okHttpClientProvider.get());
  }

  public static VideoAppServiceModule_ProvidesVideoAppServiceStageFactory create(
      VideoAppServiceModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new VideoAppServiceModule_ProvidesVideoAppServiceStageFactory(module, okHttpClientProvider);
  }

  public static VideoAppService providesVideoAppServiceStage(VideoAppServiceModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.providesVideoAppServiceStage(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
