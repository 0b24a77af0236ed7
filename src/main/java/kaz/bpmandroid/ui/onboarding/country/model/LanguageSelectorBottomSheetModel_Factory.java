/*
 * Produces LanguageSelectorBottomSheetModel objects with the same provider pattern as the other
 * onboarding models. The constructor stores a Provider of RegionSelectionService, get() resolves
 * it once per call, and newInstance wraps the result in a new model.
 */
package kaz.bpmandroid.ui.onboarding.country.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.service.RegionSelectionService;

public final class LanguageSelectorBottomSheetModel_Factory implements Factory<LanguageSelectorBottomSheetModel> {
  private final Provider<RegionSelectionService> regionSelectionServiceProvider;

  public LanguageSelectorBottomSheetModel_Factory(
      Provider<RegionSelectionService> regionSelectionServiceProvider) {
    this.regionSelectionServiceProvider = regionSelectionServiceProvider;
  }

  @Override
  public LanguageSelectorBottomSheetModel get() {
    return newInstance(regionSelectionServiceProvider.get());
  }

  /**
   * This method and the public constructor do the same thing. Neither calls the provider, so no
   * service is resolved until get() is invoked.
   */
  public static LanguageSelectorBottomSheetModel_Factory create(
      Provider<RegionSelectionService> regionSelectionServiceProvider) {
    return new LanguageSelectorBottomSheetModel_Factory(regionSelectionServiceProvider);
  }

  public static LanguageSelectorBottomSheetModel newInstance(
      RegionSelectionService regionSelectionService) {
    return new LanguageSelectorBottomSheetModel(regionSelectionService);
  }
}
