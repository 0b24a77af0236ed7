/*
 * Supplies DailyAvgsViewModel objects to Dagger with no dependencies. create returns one shared
 * factory, and each get builds a new view model.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel;

import dagger.internal.Factory;

public final class DailyAvgsViewModel_Factory implements Factory<DailyAvgsViewModel> {
  @Override
  public DailyAvgsViewModel get() {
    return newInstance();
  }

  public static DailyAvgsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DailyAvgsViewModel newInstance() {
    return new DailyAvgsViewModel();
  }

  /**
   * The JVM initializes this holder only on first access, so the single factory is created once,
   * lazily.
   */
  private static final class InstanceHolder {
    private static final DailyAvgsViewModel_Factory INSTANCE = new DailyAvgsViewModel_Factory();
  }
}
