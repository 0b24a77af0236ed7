/*
 * Supplies ManageDeviceUseCase objects to Dagger by wrapping a DeviceRepo provider. Each get call
 * builds a new use case around that repository.
 */
package kaz.bpmandroid.ui.more.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.DeviceRepo;

public final class ManageDeviceUseCase_Factory implements Factory<ManageDeviceUseCase> {
  private final Provider<DeviceRepo> repositoryProvider;

  public ManageDeviceUseCase_Factory(Provider<DeviceRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ManageDeviceUseCase get() {
    // The repository is requested from the provider on every get call, not once in the
    // constructor, so the provider decides each time which repository is handed over.
    return newInstance(repositoryProvider.get());
  }

  public static ManageDeviceUseCase_Factory create(Provider<DeviceRepo> repositoryProvider) {
    return new ManageDeviceUseCase_Factory(repositoryProvider);
  }

  public static ManageDeviceUseCase newInstance(DeviceRepo repository) {
    return new ManageDeviceUseCase(repository);
  }
}
