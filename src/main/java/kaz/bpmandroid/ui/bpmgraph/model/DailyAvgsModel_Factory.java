/*
 * Supplies DailyAvgsModel objects with no inputs. create() always hands back the single factory
 * held in a holder class, while get() builds a new model through newInstance.
 */
package kaz.bpmandroid.ui.bpmgraph.model;

import dagger.internal.Factory;

public final class DailyAvgsModel_Factory implements Factory<DailyAvgsModel> {
  @Override
  public DailyAvgsModel get() {
    return newInstance();
  }

  public static DailyAvgsModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DailyAvgsModel newInstance() {
    return new DailyAvgsModel();
  }

  private static final class InstanceHolder {
    private static final DailyAvgsModel_Factory INSTANCE = new DailyAvgsModel_Factory();
  }
}
