/*
 * Supplies LocalNotificationAlarmService objects. Each one is built from a Context that get()
 * pulls from the stored provider at call time and hands to newInstance.
 */
package kaz.bpmandroid.util.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalNotificationAlarmService_Factory implements Factory<LocalNotificationAlarmService> {
  private final Provider<Context> contextProvider;

  /**
   * Storing the provider instead of a Context delays resolving it until an instance is actually
   * requested.
   */
  public LocalNotificationAlarmService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalNotificationAlarmService get() {
    return newInstance(contextProvider.get());
  }

  public static LocalNotificationAlarmService_Factory create(Provider<Context> contextProvider) {
    return new LocalNotificationAlarmService_Factory(contextProvider);
  }

  public static LocalNotificationAlarmService newInstance(Context context) {
    return new LocalNotificationAlarmService(context);
  }
}
