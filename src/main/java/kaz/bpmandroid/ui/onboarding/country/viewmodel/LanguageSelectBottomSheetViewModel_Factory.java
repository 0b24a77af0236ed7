/*
 * Builds LanguageSelectBottomSheetViewModel objects for injection. Since the constructor takes
 * nothing, get() simply delegates to newInstance, and create() returns one shared factory.
 */
package kaz.bpmandroid.ui.onboarding.country.viewmodel;

import dagger.internal.Factory;

public final class LanguageSelectBottomSheetViewModel_Factory implements Factory<LanguageSelectBottomSheetViewModel> {
  @Override
  public LanguageSelectBottomSheetViewModel get() {
    return newInstance();
  }

  /**
   * Every call returns the same factory object, yet each get() on it still yields a distinct view
   * model.
   */
  public static LanguageSelectBottomSheetViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguageSelectBottomSheetViewModel newInstance() {
    return new LanguageSelectBottomSheetViewModel();
  }

  private static final class InstanceHolder {
    private static final LanguageSelectBottomSheetViewModel_Factory INSTANCE = new LanguageSelectBottomSheetViewModel_Factory();
  }
}
