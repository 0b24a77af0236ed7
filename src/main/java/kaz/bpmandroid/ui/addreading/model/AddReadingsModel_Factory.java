/*
 * Supplies AddReadingsModel objects with no inputs. create() always returns the one factory kept
 * in a holder class, and get() makes a fresh model via newInstance per call.
 */
package kaz.bpmandroid.ui.addreading.model;

import dagger.internal.Factory;

public final class AddReadingsModel_Factory implements Factory<AddReadingsModel> {
  @Override
  public AddReadingsModel get() {
    return newInstance();
  }

  public static AddReadingsModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddReadingsModel newInstance() {
    return new AddReadingsModel();
  }

  private static final class InstanceHolder {
    private static final AddReadingsModel_Factory INSTANCE = new AddReadingsModel_Factory();
  }
}
