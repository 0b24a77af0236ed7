/*
 * Creates CountrySelectorBottomSheetModel objects for injection. The factory keeps a Provider of
 * RegionSelectionService rather than a service, so the service is resolved only when get() runs.
 * It is then passed through newInstance to the constructor.
 */
package kaz.bpmandroid.ui.onboarding.country.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.service.RegionSelectionService;

public final class CountrySelectorBottomSheetModel_Factory implements Factory<CountrySelectorBottomSheetModel> {
  private final Provider<RegionSelectionService> regionSelectionServiceProvider;

  public CountrySelectorBottomSheetModel_Factory(
      Provider<RegionSelectionService> regionSelectionServiceProvider) {
    this.regionSelectionServiceProvider = regionSelectionServiceProvider;
  }

  @Override
  public CountrySelectorBottomSheetModel get() {
    return newInstance(regionSelectionServiceProvider.get());
  }

  public static CountrySelectorBottomSheetModel_Factory create(
      Provider<RegionSelectionService> regionSelectionServiceProvider) {
    return new CountrySelectorBottomSheetModel_Factory(regionSelectionServiceProvider);
  }

  /**
   * Static path for callers that already hold a service, such as get() itself. It skips the
   * provider and builds the model straight from the argument.
   */
  public static CountrySelectorBottomSheetModel newInstance(
      RegionSelectionService regionSelectionService) {
    return new CountrySelectorBottomSheetModel(regionSelectionService);
  }
}
