/*
 * Supplies CountrySelectionModel objects to the dependency graph by wrapping a Provider of
 * RegionSelectionService. Each get() pulls a service from that provider and hands it to
 * newInstance, which calls the model's constructor.
 */
package kaz.bpmandroid.ui.onboarding.country.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.service.RegionSelectionService;

public final class CountrySelectionModel_Factory implements Factory<CountrySelectionModel> {
  private final Provider<RegionSelectionService> regionSelectionServiceProvider;

  public CountrySelectionModel_Factory(
      Provider<RegionSelectionService> regionSelectionServiceProvider) {
    this.regionSelectionServiceProvider = regionSelectionServiceProvider;
  }

  @Override
  public CountrySelectionModel get() {
    // Each call builds a new model. Models share one service only if the provider's binding
    // returns the same instance.
    return newInstance(regionSelectionServiceProvider.get());
  }

  public static CountrySelectionModel_Factory create(
      Provider<RegionSelectionService> regionSelectionServiceProvider) {
    return new CountrySelectionModel_Factory(regionSelectionServiceProvider);
  }

  public static CountrySelectionModel newInstance(RegionSelectionService regionSelectionService) {
    return new CountrySelectionModel(regionSelectionService);
  }
}
