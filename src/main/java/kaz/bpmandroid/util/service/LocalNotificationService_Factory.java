/*
 * Assembles LocalNotificationService objects from three dependencies: a ReminderService, an
 * Android Context and a LocalNotificationAlarmService, each held as a provider. On get() all three
 * providers are resolved and passed to newInstance, which calls the service constructor and
 * returns a new object per call.
 */
package kaz.bpmandroid.util.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.service.ReminderService;

public final class LocalNotificationService_Factory implements Factory<LocalNotificationService> {
  private final Provider<ReminderService> reminderServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocalNotificationAlarmService> localNotificationAlarmServiceProvider;

  public LocalNotificationService_Factory(Provider<ReminderService> reminderServiceProvider,
      Provider<Context> contextProvider,
      Provider<LocalNotificationAlarmService> localNotificationAlarmServiceProvider) {
    this.reminderServiceProvider = reminderServiceProvider;
    this.contextProvider = contextProvider;
    this.localNotificationAlarmServiceProvider = localNotificationAlarmServiceProvider;
  }

  @Override
  public LocalNotificationService get() {
    // Java evaluates these arguments left to right, so the reminder service is obtained before the
    // Context and the alarm service. If one provider throws, the providers after it are never
    // asked.
    return newInstance(reminderServiceProvider.get(), contextProvider.get(), localNotificationAlarmServiceProvider.get());
  }

  public static LocalNotificationService_Factory create(
      Provider<ReminderService> reminderServiceProvider, Provider<Context> contextProvider,
      Provider<LocalNotificationAlarmService> localNotificationAlarmServiceProvider) {
    return new LocalNotificationService_Factory(reminderServiceProvider, contextProvider, localNotificationAlarmServiceProvider);
  }

  /**
   * Arguments go to the constructor positionally in this order: reminder service, then Context,
   * then alarm service.
   */
  public static LocalNotificationService newInstance(ReminderService reminderService, Context context,
      LocalNotificationAlarmService localNotificationAlarmService) {
    return new LocalNotificationService(reminderService, context, localNotificationAlarmService);
  }
}
