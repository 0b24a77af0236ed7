/*
 * Creates a NotesUseCase over a TimeLineRepo. get() asks the stored provider for a repo and passes
 * it to newInstance, which builds a separate use case on every call.
 */
package kaz.bpmandroid.ui.addnotes.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.TimeLineRepo;

public final class NotesUseCase_Factory implements Factory<NotesUseCase> {
  private final Provider<TimeLineRepo> repositoryProvider;

  public NotesUseCase_Factory(Provider<TimeLineRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotesUseCase get() {
    // The repo comes from the provider at this point, not when the factory is made.
    return newInstance(repositoryProvider.get());
  }

  public static NotesUseCase_Factory create(Provider<TimeLineRepo> repositoryProvider) {
    return new NotesUseCase_Factory(repositoryProvider);
  }

  public static NotesUseCase newInstance(TimeLineRepo repository) {
    return new NotesUseCase(repository);
  }
}
