/*
 * Supplies new CountrySelectorBottomSheetViewModel objects through a factory with no fields. Both
 * get() and newInstance call the no-argument constructor.
 */
package kaz.bpmandroid.ui.onboarding.country.viewmodel;

import dagger.internal.Factory;

public final class CountrySelectorBottomSheetViewModel_Factory implements Factory<CountrySelectorBottomSheetViewModel> {
  @Override
  public CountrySelectorBottomSheetViewModel get() {
    return newInstance();
  }

  public static CountrySelectorBottomSheetViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CountrySelectorBottomSheetViewModel newInstance() {
    return new CountrySelectorBottomSheetViewModel();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the single shared
   * factory is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final CountrySelectorBottomSheetViewModel_Factory INSTANCE = new CountrySelectorBottomSheetViewModel_Factory();
  }
}
