/*
 * Supplies HomeTimeLineInfoUseCase objects to Dagger. create stores a TimeLineRepo provider, and
 * get passes what that provider returns to newInstance, which builds a new use case.
 */
package kaz.bpmandroid.ui.homeTimeline.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.TimeLineRepo;

public final class HomeTimeLineInfoUseCase_Factory implements Factory<HomeTimeLineInfoUseCase> {
  private final Provider<TimeLineRepo> repositoryProvider;

  public HomeTimeLineInfoUseCase_Factory(Provider<TimeLineRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeTimeLineInfoUseCase get() {
    // The provider is consulted on each call rather than in the constructor, so each use case gets
    // whatever repository the provider yields at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static HomeTimeLineInfoUseCase_Factory create(Provider<TimeLineRepo> repositoryProvider) {
    return new HomeTimeLineInfoUseCase_Factory(repositoryProvider);
  }

  public static HomeTimeLineInfoUseCase newInstance(TimeLineRepo repository) {
    return new HomeTimeLineInfoUseCase(repository);
  }
}
