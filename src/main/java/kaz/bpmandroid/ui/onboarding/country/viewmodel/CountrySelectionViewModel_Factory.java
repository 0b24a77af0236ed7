/*
 * Hands out CountrySelectionViewModel objects for injection. The view model needs no arguments, so
 * the factory keeps no fields, and one shared factory from InstanceHolder serves every caller of
 * create().
 */
package kaz.bpmandroid.ui.onboarding.country.viewmodel;

import dagger.internal.Factory;

public final class CountrySelectionViewModel_Factory implements Factory<CountrySelectionViewModel> {
  @Override
  public CountrySelectionViewModel get() {
    return newInstance();
  }

  public static CountrySelectionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CountrySelectionViewModel newInstance() {
    return new CountrySelectionViewModel();
  }

  private static final class InstanceHolder {
    private static final CountrySelectionViewModel_Factory INSTANCE = new CountrySelectionViewModel_Factory();
  }
}
