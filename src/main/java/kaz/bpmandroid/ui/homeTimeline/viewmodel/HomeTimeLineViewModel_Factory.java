/*
 * Supplies HomeTimeLineViewModel objects to Dagger with no dependencies. create returns one shared
 * factory instance, and each get builds a new view model.
 */
package kaz.bpmandroid.ui.homeTimeline.viewmodel;

import dagger.internal.Factory;

public final class HomeTimeLineViewModel_Factory implements Factory<HomeTimeLineViewModel> {
  @Override
  public HomeTimeLineViewModel get() {
    return newInstance();
  }

  public static HomeTimeLineViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeTimeLineViewModel newInstance() {
    return new HomeTimeLineViewModel();
  }

  /**
   * The JVM initializes this holder only on first access, so the single factory is created once,
   * on the first create call.
   */
  private static final class InstanceHolder {
    private static final HomeTimeLineViewModel_Factory INSTANCE = new HomeTimeLineViewModel_Factory();
  }
}
