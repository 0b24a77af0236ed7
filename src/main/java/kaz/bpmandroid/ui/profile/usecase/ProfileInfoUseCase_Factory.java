/*
 * Supplies ProfileInfoUseCase objects. On each get() it pulls a UserDBTableRepo from a stored
 * provider and passes it to the use case constructor through newInstance.
 */
package kaz.bpmandroid.ui.profile.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.UserDBTableRepo;

public final class ProfileInfoUseCase_Factory implements Factory<ProfileInfoUseCase> {
  private final Provider<UserDBTableRepo> repositoryProvider;

  public ProfileInfoUseCase_Factory(Provider<UserDBTableRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ProfileInfoUseCase_Factory create(
      Provider<UserDBTableRepo> repositoryProvider) {
    return new ProfileInfoUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the use case without a provider.
   */
  public static ProfileInfoUseCase newInstance(UserDBTableRepo repository) {
    return new ProfileInfoUseCase(repository);
  }
}
