/*
 * Builds a ConnectOptionsFactory for dependency injection by resolving an Application,
 * SharedPreferences and TokenService and passing them to the module's
 * providesConnectOptionsFactory. The constructor and create only store references, so nothing is
 * resolved until get() runs. Each get() asks all three providers again and calls the module method
 * again. The ConnectOptionsFactory produced here is the argument that providesRoomFactory takes in
 * the room factory.
 */
package com.twilio.video.app.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import com.twilio.video.app.data.api.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityVideoSdkModule_ProvidesConnectOptionsFactoryFactory
    implements Factory<ConnectOptionsFactory> {
  /**
   * The module instance that does the actual construction; it is held here, never created here.
   */
  private final CommunityVideoSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<TokenService> tokenServiceProvider;

  public CommunityVideoSdkModule_ProvidesConnectOptionsFactoryFactory(
      CommunityVideoSdkModule module,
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
    // Arguments are evaluated left to right, so the application provider is asked first and the
    // token service provider last. A null result from the module throws with this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesConnectOptionsFactory(
            applicationProvider.get(),
            sharedPreferencesProvider.get(),
            tokenServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommunityVideoSdkModule_ProvidesConnectOptionsFactoryFactory create(
      CommunityVideoSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TokenService> tokenServiceProvider) {
    return new CommunityVideoSdkModule_ProvidesConnectOptionsFactoryFactory(
        module, applicationProvider, sharedPreferencesProvider, tokenServiceProvider);
  }

  /**
   * For callers that already hold all three values: it applies the same null check without going
   * through any provider.
   */
  public static ConnectOptionsFactory providesConnectOptionsFactory(
      CommunityVideoSdkModule instance,
      Application application,
      SharedPreferences preferences,
      TokenService service) {
    return Preconditions.checkNotNull(
        instance.providesConnectOptionsFactory(application, preferences, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
