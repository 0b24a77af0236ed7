/*
 * Builds a LanguageService from a Context for Dagger. get() takes a Context from the stored
 * provider and passes it to newInstance, so each get() returns a new service object.
 */
package kaz.bpmandroid.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageService_Factory implements Factory<LanguageService> {
  /**
   * Read only inside get(), once per call.
   */
  private final Provider<Context> contextProvider;

  public LanguageService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageService get() {
    return newInstance(contextProvider.get());
  }

  public static LanguageService_Factory create(Provider<Context> contextProvider) {
    return new LanguageService_Factory(contextProvider);
  }

  public static LanguageService newInstance(Context context) {
    return new LanguageService(context);
  }
}
