/*
 * Supplies SecurePreferences by resolving an Application and a SharedPreferences instance and
 * passing both to the module's providesSecurePreferences. The constructor and create only keep the
 * module and providers. Each get() asks both providers and calls the module again.
 */
package com.twilio.video.app.security;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityModule_ProvidesSecurePreferencesFactory
    implements Factory<SecurePreferences> {
  private final SecurityModule module;

  /**
   * Read only inside get(), so the Application is fetched lazily at each call.
   */
  private final Provider<Application> appProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SecurityModule_ProvidesSecurePreferencesFactory(
      SecurityModule module,
      Provider<Application> appProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SecurePreferences get() {
    // App first, then preferences. A null result from the module throws with this message rather
    // than being returned.
    return Preconditions.checkNotNull(
        module.providesSecurePreferences(appProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecurityModule_ProvidesSecurePreferencesFactory create(
      SecurityModule module,
      Provider<Application> appProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SecurityModule_ProvidesSecurePreferencesFactory(
        module, appProvider, preferencesProvider);
  }

  /**
   * Lets callers with both values call the module directly under the same non-null rule.
   */
  public static SecurePreferences providesSecurePreferences(
      SecurityModule instance, Application application, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.providesSecurePreferences(application, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
