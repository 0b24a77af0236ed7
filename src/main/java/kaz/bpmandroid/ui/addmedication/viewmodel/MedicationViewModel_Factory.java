/*
 * Hands out MedicationViewModel objects that need nothing to build. create() gives back one
 * factory stored in a holder class, and every get() constructs a new view model via newInstance.
 */
package kaz.bpmandroid.ui.addmedication.viewmodel;

import dagger.internal.Factory;

public final class MedicationViewModel_Factory implements Factory<MedicationViewModel> {
  @Override
  public MedicationViewModel get() {
    return newInstance();
  }

  public static MedicationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MedicationViewModel newInstance() {
    return new MedicationViewModel();
  }

  private static final class InstanceHolder {
    private static final MedicationViewModel_Factory INSTANCE = new MedicationViewModel_Factory();
  }
}
