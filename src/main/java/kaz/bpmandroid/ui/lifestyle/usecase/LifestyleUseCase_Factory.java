/*
 * Supplies LifestyleUseCase objects to Dagger by wrapping a LifeStyleGraphRepo provider. Each get
 * call builds a new use case around that repository.
 */
package kaz.bpmandroid.ui.lifestyle.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.LifeStyleGraphRepo;

public final class LifestyleUseCase_Factory implements Factory<LifestyleUseCase> {
  private final Provider<LifeStyleGraphRepo> repoProvider;

  public LifestyleUseCase_Factory(Provider<LifeStyleGraphRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LifestyleUseCase get() {
    // The repository is requested from repoProvider on every get call, not once in the
    // constructor.
    return newInstance(repoProvider.get());
  }

  public static LifestyleUseCase_Factory create(Provider<LifeStyleGraphRepo> repoProvider) {
    return new LifestyleUseCase_Factory(repoProvider);
  }

  public static LifestyleUseCase newInstance(LifeStyleGraphRepo repo) {
    return new LifestyleUseCase(repo);
  }
}
