/*
 * Builds the VideoAppServiceDelegate for dependency injection from shared preferences and three
 * VideoAppService instances, labelled dev, stage and prod. Each get() takes one value from each of
 * the four providers, in the order preferences, dev, stage, prod. It hands them to the module's
 * providesVideoAppServiceDelegate through the static method of the same name, which refuses a null
 * delegate with the message shown. Providers are held rather than values, so nothing is built
 * until get() runs.
 */
package com.twilio.video.app.data.api;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoAppServiceModule_ProvidesVideoAppServiceDelegateFactory implements Factory<VideoAppServiceDelegate> {
  private final VideoAppServiceModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<VideoAppService> videoAppServiceDevProvider;

  private final Provider<VideoAppService> videoAppServiceStageProvider;

  private final Provider<VideoAppService> videoAppServiceProdProvider;

  public VideoAppServiceModule_ProvidesVideoAppServiceDelegateFactory(VideoAppServiceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VideoAppService> videoAppServiceDevProvider,
      Provider<VideoAppService> videoAppServiceStageProvider,
      Provider<VideoAppService> videoAppServiceProdProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.videoAppServiceDevProvider = videoAppServiceDevProvider;
    this.videoAppServiceStageProvider = videoAppServiceStageProvider;
    this.videoAppServiceProdProvider = videoAppServiceProdProvider;
  }

  @Override
  public VideoAppServiceDelegate get() {
    // All four providers are queried on every call, before the module method runs, so all three
    // services are obtained each time. A failure in any provider stops the delegate from being
    // built.
    return providesVideoAppServiceDelegate(module, sharedPreferencesProvider.get(), videoAppServiceDevProvider.get(), videoAppServiceStageProvider.get(), videoAppServiceProdProvider.get());
  }

  public static VideoAppServiceModule_ProvidesVideoAppServiceDelegateFactory create(
      VideoAppServiceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VideoAppService> videoAppServiceDevProvider,
      Provider<VideoAppService> videoAppServiceStageProvider,
      Provider<VideoAppService> videoAppServiceProdProvider) {
    return new VideoAppServiceModule_ProvidesVideoAppServiceDelegateFactory(module, sharedPreferencesProvider, videoAppServiceDevProvider, videoAppServiceStageProvider, videoAppServiceProdProvider);
  }

  /**
   * Arguments are positional, and the three services share one type. Swapping dev, stage and prod
   * here or in create still compiles but passes the wrong service.
   */
  public static VideoAppServiceDelegate providesVideoAppServiceDelegate(
      VideoAppServiceModule instance, SharedPreferences sharedPreferences,
      VideoAppService videoAppServiceDev, VideoAppService videoAppServiceStage,
      VideoAppService videoAppServiceProd) {
    return Preconditions.checkNotNull(instance.providesVideoAppServiceDelegate(sharedPreferences, videoAppServiceDev, videoAppServiceStage, videoAppServiceProd), "Cannot return null from a non-@Nullable @Provides method");
  }
}
