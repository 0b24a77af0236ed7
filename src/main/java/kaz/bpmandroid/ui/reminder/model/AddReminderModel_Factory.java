/*
 * Creates AddReminderModel objects, which have no dependencies. One shared factory with no fields,
 * held in InstanceHolder, serves create(), while get() and newInstance each construct a new model.
 */
package kaz.bpmandroid.ui.reminder.model;

import dagger.internal.Factory;

public final class AddReminderModel_Factory implements Factory<AddReminderModel> {
  @Override
  public AddReminderModel get() {
    return newInstance();
  }

  public static AddReminderModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddReminderModel newInstance() {
    return new AddReminderModel();
  }

  private static final class InstanceHolder {
    private static final AddReminderModel_Factory INSTANCE = new AddReminderModel_Factory();
  }
}
