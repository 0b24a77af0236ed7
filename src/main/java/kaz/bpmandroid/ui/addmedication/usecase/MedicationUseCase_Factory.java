/*
 * Produces a MedicationUseCase that wraps a TimeLineRepo. get() pulls a repo from the provider
 * given at construction and forwards it to newInstance, so a new use case is made on each call.
 */
package kaz.bpmandroid.ui.addmedication.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.TimeLineRepo;

public final class MedicationUseCase_Factory implements Factory<MedicationUseCase> {
  private final Provider<TimeLineRepo> repositoryProvider;

  public MedicationUseCase_Factory(Provider<TimeLineRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicationUseCase get() {
    // The provider is consulted here each time, so the repo is resolved late.
    return newInstance(repositoryProvider.get());
  }

  public static MedicationUseCase_Factory create(Provider<TimeLineRepo> repositoryProvider) {
    return new MedicationUseCase_Factory(repositoryProvider);
  }

  public static MedicationUseCase newInstance(TimeLineRepo repository) {
    return new MedicationUseCase(repository);
  }
}
