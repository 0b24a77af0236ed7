/*
 * Provides AddReminderUseCase objects to the injection graph. On each get() the stored Provider of
 * ReminderRepo is asked for a repository, and newInstance passes it to the use case constructor.
 */
package kaz.bpmandroid.ui.reminder.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.ReminderRepo;

public final class AddReminderUseCase_Factory implements Factory<AddReminderUseCase> {
  private final Provider<ReminderRepo> repositoryProvider;

  public AddReminderUseCase_Factory(Provider<ReminderRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddReminderUseCase get() {
    // Each call does one repository lookup and builds one new use case.
    return newInstance(repositoryProvider.get());
  }

  public static AddReminderUseCase_Factory create(Provider<ReminderRepo> repositoryProvider) {
    return new AddReminderUseCase_Factory(repositoryProvider);
  }

  public static AddReminderUseCase newInstance(ReminderRepo repository) {
    return new AddReminderUseCase(repository);
  }
}
