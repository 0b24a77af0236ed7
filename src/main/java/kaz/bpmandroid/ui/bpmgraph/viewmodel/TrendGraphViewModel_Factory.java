/*
 * Supplies TrendGraphViewModel objects to Dagger with no dependencies. create returns one shared
 * factory, and each get builds a new view model.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel;

import dagger.internal.Factory;

public final class TrendGraphViewModel_Factory implements Factory<TrendGraphViewModel> {
  @Override
  public TrendGraphViewModel get() {
    return newInstance();
  }

  public static TrendGraphViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrendGraphViewModel newInstance() {
    return new TrendGraphViewModel();
  }

  /**
   * The JVM initializes this holder only on first access, so the single factory is created once,
   * on the first create call.
   */
  private static final class InstanceHolder {
    private static final TrendGraphViewModel_Factory INSTANCE = new TrendGraphViewModel_Factory();
  }
}
