/*
 * Builds a ReadingUseCase that wraps a TimeLineRepo. get() draws a repo from the provider handed
 * to the constructor and passes it to newInstance, giving a new use case on each call.
 */
package kaz.bpmandroid.ui.addreading.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.TimeLineRepo;

public final class ReadingUseCase_Factory implements Factory<ReadingUseCase> {
  private final Provider<TimeLineRepo> repositoryProvider;

  public ReadingUseCase_Factory(Provider<TimeLineRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReadingUseCase get() {
    // The repo is resolved here on every call rather than stored up front.
    return newInstance(repositoryProvider.get());
  }

  public static ReadingUseCase_Factory create(Provider<TimeLineRepo> repositoryProvider) {
    return new ReadingUseCase_Factory(repositoryProvider);
  }

  public static ReadingUseCase newInstance(TimeLineRepo repository) {
    return new ReadingUseCase(repository);
  }
}
