/*
 * Builds an AddLifestyleUseCase around a TimeLineRepo for Dagger. The factory holds a provider
 * rather than a repo, and every get() fetches a repo from it and passes it to newInstance for a
 * new use case.
 */
package kaz.bpmandroid.ui.addlifestyle.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.TimeLineRepo;

public final class AddLifestyleUseCase_Factory implements Factory<AddLifestyleUseCase> {
  private final Provider<TimeLineRepo> repositoryProvider;

  public AddLifestyleUseCase_Factory(Provider<TimeLineRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddLifestyleUseCase get() {
    // The repo is fetched here, on each call, not at construction.
    return newInstance(repositoryProvider.get());
  }

  public static AddLifestyleUseCase_Factory create(Provider<TimeLineRepo> repositoryProvider) {
    return new AddLifestyleUseCase_Factory(repositoryProvider);
  }

  public static AddLifestyleUseCase newInstance(TimeLineRepo repository) {
    return new AddLifestyleUseCase(repository);
  }
}
