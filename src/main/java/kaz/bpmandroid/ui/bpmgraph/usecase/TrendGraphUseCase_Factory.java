/*
 * Supplies TrendGraphUseCase objects to Dagger by wrapping a TrendRepo provider. Each get call
 * builds a new use case around that repository.
 */
package kaz.bpmandroid.ui.bpmgraph.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.TrendRepo;

public final class TrendGraphUseCase_Factory implements Factory<TrendGraphUseCase> {
  private final Provider<TrendRepo> repositoryProvider;

  public TrendGraphUseCase_Factory(Provider<TrendRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrendGraphUseCase get() {
    // The repository is requested from the provider on every get call, not once in the
    // constructor.
    return newInstance(repositoryProvider.get());
  }

  public static TrendGraphUseCase_Factory create(Provider<TrendRepo> repositoryProvider) {
    return new TrendGraphUseCase_Factory(repositoryProvider);
  }

  public static TrendGraphUseCase newInstance(TrendRepo repository) {
    return new TrendGraphUseCase(repository);
  }
}
