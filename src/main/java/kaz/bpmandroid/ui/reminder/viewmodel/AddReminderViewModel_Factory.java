/*
 * Produces AddReminderViewModel objects for injection. The view model takes no constructor
 * arguments, so the factory has no state, and create() returns the single instance held lazily in
 * InstanceHolder.
 */
package kaz.bpmandroid.ui.reminder.viewmodel;

import dagger.internal.Factory;

public final class AddReminderViewModel_Factory implements Factory<AddReminderViewModel> {
  @Override
  public AddReminderViewModel get() {
    return newInstance();
  }

  public static AddReminderViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddReminderViewModel newInstance() {
    return new AddReminderViewModel();
  }

  private static final class InstanceHolder {
    private static final AddReminderViewModel_Factory INSTANCE = new AddReminderViewModel_Factory();
  }
}
