/*
 * Builds a TokenService for dependency injection from VideoAppServiceModule.providesTokenService,
 * passing it a VideoAppServiceDelegate. Each get() first asks videoAppServiceDelegateProvider for
 * a delegate. It then hands module and delegate to the static providesTokenService, which rejects
 * a null result with the message shown. The static create and providesTokenService let callers
 * build the factory or run the same step without holding an instance.
 */
package com.twilio.video.app.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoAppServiceModule_ProvidesTokenServiceFactory implements Factory<TokenService> {
  private final VideoAppServiceModule module;

  private final Provider<VideoAppServiceDelegate> videoAppServiceDelegateProvider;

  public VideoAppServiceModule_ProvidesTokenServiceFactory(VideoAppServiceModule module,
      Provider<VideoAppServiceDelegate> videoAppServiceDelegateProvider) {
    this.module = module;
    this.videoAppServiceDelegateProvider = videoAppServiceDelegateProvider;
  }

  @Override
  public TokenService get() {
    // The delegate is fetched when get() runs, not in the constructor, so the factory can be wired
    // before any delegate exists.
    return providesTokenService(module, videoAppServiceDelegateProvider.get());
  }

  public static VideoAppServiceModule_ProvidesTokenServiceFactory create(
      VideoAppServiceModule module,
      Provider<VideoAppServiceDelegate> videoAppServiceDelegateProvider) {
    return new VideoAppServiceModule_ProvidesTokenServiceFactory(module, videoAppServiceDelegateProvider);
  }

  public static TokenService providesTokenService(VideoAppServiceModule instance,
      VideoAppServiceDelegate videoAppServiceDelegate) {
    return Preconditions.checkNotNull(instance.providesTokenService(videoAppServiceDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
