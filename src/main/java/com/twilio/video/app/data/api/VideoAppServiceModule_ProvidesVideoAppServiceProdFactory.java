/*
 * Builds the prod-labelled VideoAppService for dependency injection. Each get() asks
 * okHttpClientProvider for a client and passes it with the module to the static
 * providesVideoAppServiceProd. That method calls the module method and refuses a null service with
 * the message shown. The static create and providesVideoAppServiceProd let callers use the same
 * steps without holding a factory.
 */
package com.twilio.video.app.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class VideoAppServiceModule_ProvidesVideoAppServiceProdFactory implements Factory<VideoAppService> {
  private final VideoAppServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public VideoAppServiceModule_ProvidesVideoAppServiceProdFactory(VideoAppServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public VideoAppService get() {
    // A client is fetched afresh on every get(); this factory caches neither the client nor the
    // service it returns.
    return providesVideoAppServiceProd(module, okHttpClientProvider.get());
  }

  public static VideoAppServiceModule_ProvidesVideoAppServiceProdFactory create(
      VideoAppServiceModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new VideoAppServiceModule_ProvidesVideoAppServiceProdFactory(module, okHttpClientProvider);
  }

  public static VideoAppService providesVideoAppServiceProd(VideoAppServiceModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.providesVideoAppServiceProd(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
