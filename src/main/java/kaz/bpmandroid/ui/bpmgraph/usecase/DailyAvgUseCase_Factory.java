/*
 * Supplies DailyAvgUseCase objects to Dagger by wrapping a DailyAvgRepo provider. Each get call
 * builds a new use case around that repository.
 */
package kaz.bpmandroid.ui.bpmgraph.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.DailyAvgRepo;

public final class DailyAvgUseCase_Factory implements Factory<DailyAvgUseCase> {
  private final Provider<DailyAvgRepo> repositoryProvider;

  public DailyAvgUseCase_Factory(Provider<DailyAvgRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DailyAvgUseCase get() {
    // The repository is requested from the provider on every get call, not once in the
    // constructor.
    return newInstance(repositoryProvider.get());
  }

  public static DailyAvgUseCase_Factory create(Provider<DailyAvgRepo> repositoryProvider) {
    return new DailyAvgUseCase_Factory(repositoryProvider);
  }

  public static DailyAvgUseCase newInstance(DailyAvgRepo repository) {
    return new DailyAvgUseCase(repository);
  }
}
