/*
 * Supplies ShareReportViewModel objects to Dagger with no dependencies. create returns one shared
 * factory, and each get builds a new view model.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel;

import dagger.internal.Factory;

public final class ShareReportViewModel_Factory implements Factory<ShareReportViewModel> {
  @Override
  public ShareReportViewModel get() {
    return newInstance();
  }

  public static ShareReportViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareReportViewModel newInstance() {
    return new ShareReportViewModel();
  }

  /**
   * The JVM initializes this holder only on first access, so the single factory is created once,
   * on the first create call.
   */
  private static final class InstanceHolder {
    private static final ShareReportViewModel_Factory INSTANCE = new ShareReportViewModel_Factory();
  }
}
