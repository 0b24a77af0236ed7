/*
 * Supplies MedicationModel objects without inputs. create() always returns the same holder-kept
 * factory, and get() builds a fresh model through newInstance on each call.
 */
package kaz.bpmandroid.ui.addmedication.model;

import dagger.internal.Factory;

public final class MedicationModel_Factory implements Factory<MedicationModel> {
  @Override
  public MedicationModel get() {
    return newInstance();
  }

  public static MedicationModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MedicationModel newInstance() {
    return new MedicationModel();
  }

  private static final class InstanceHolder {
    private static final MedicationModel_Factory INSTANCE = new MedicationModel_Factory();
  }
}
