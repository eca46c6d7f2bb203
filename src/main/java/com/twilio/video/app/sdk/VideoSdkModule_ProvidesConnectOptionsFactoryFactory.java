/*
 * Produces a ConnectOptionsFactory from VideoSdkModule in the same way the CommunityVideoSdkModule
 * counterpart does, differing only in the module type it holds. An Application, SharedPreferences
 * and TokenService are pulled from their providers inside get(). They are passed to
 * providesConnectOptionsFactory, so each call resolves them anew and builds through the module
 * again. Which module's construction logic runs depends on the module instance given to the
 * constructor or to create.
 */
package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import com.twilio.video.app.data.api.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoSdkModule_ProvidesConnectOptionsFactoryFactory
    implements Factory<ConnectOptionsFactory> {
  /**
   * Supplied by the caller and used unchanged for every get(); it decides the actual construction
   * logic.
   */
  private final VideoSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<TokenService> tokenServiceProvider;

  public VideoSdkModule_ProvidesConnectOptionsFactoryFactory(
      VideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TokenService> tokenServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  @Override
  public ConnectOptionsFactory get() {
    // Application, then preferences, then token service are resolved in that order. A null result
    // throws with this message, so callers never receive null.
    return Preconditions.checkNotNull(
        module.providesConnectOptionsFactory(
            applicationProvider.get(),
            sharedPreferencesProvider.get(),
            tokenServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoSdkModule_ProvidesConnectOptionsFactoryFactory create(
      VideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TokenService> tokenServiceProvider) {
    return new VideoSdkModule_ProvidesConnectOptionsFactoryFactory(
        module, applicationProvider, sharedPreferencesProvider, tokenServiceProvider);
  }

  /**
   * Static entry that skips the providers and only adds the null check around the module call.
   */
  public static ConnectOptionsFactory providesConnectOptionsFactory(
      VideoSdkModule instance,
      Application application,
      SharedPreferences preferences,
      TokenService service) {
    return Preconditions.checkNotNull(
        instance.providesConnectOptionsFactory(application, preferences, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
