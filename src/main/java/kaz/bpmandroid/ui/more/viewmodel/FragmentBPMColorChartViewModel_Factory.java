/*
 * Supplies FragmentBPMColorChartViewModel objects to Dagger with no dependencies. create returns
 * one shared factory, and each get builds a new view model.
 */
package kaz.bpmandroid.ui.more.viewmodel;

import dagger.internal.Factory;

public final class FragmentBPMColorChartViewModel_Factory implements Factory<FragmentBPMColorChartViewModel> {
  @Override
  public FragmentBPMColorChartViewModel get() {
    return newInstance();
  }

  public static FragmentBPMColorChartViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FragmentBPMColorChartViewModel newInstance() {
    return new FragmentBPMColorChartViewModel();
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the shared factory is
   * created once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final FragmentBPMColorChartViewModel_Factory INSTANCE = new FragmentBPMColorChartViewModel_Factory();
  }
}
