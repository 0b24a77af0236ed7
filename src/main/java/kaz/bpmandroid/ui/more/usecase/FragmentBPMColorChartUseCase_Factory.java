/*
 * Supplies FragmentBPMColorChartUseCase objects to Dagger. create stores a ColorCodeRepo provider,
 * and get passes what that provider returns to newInstance, which builds a new use case.
 */
package kaz.bpmandroid.ui.more.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.ColorCodeRepo;

public final class FragmentBPMColorChartUseCase_Factory implements Factory<FragmentBPMColorChartUseCase> {
  private final Provider<ColorCodeRepo> repositoryProvider;

  public FragmentBPMColorChartUseCase_Factory(Provider<ColorCodeRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FragmentBPMColorChartUseCase get() {
    // The provider is consulted on each call rather than in the constructor, so each use case gets
    // whatever repository the provider yields at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static FragmentBPMColorChartUseCase_Factory create(Provider<ColorCodeRepo> repositoryProvider) {
    return new FragmentBPMColorChartUseCase_Factory(repositoryProvider);
  }

  public static FragmentBPMColorChartUseCase newInstance(ColorCodeRepo repository) {
    return new FragmentBPMColorChartUseCase(repository);
  }
}
