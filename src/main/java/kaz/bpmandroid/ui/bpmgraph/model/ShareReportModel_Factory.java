/*
 * Supplies ShareReportModel objects without inputs. create() returns one shared factory kept in a
 * holder class, and every get() creates a fresh model by calling newInstance.
 */
package kaz.bpmandroid.ui.bpmgraph.model;

import dagger.internal.Factory;

public final class ShareReportModel_Factory implements Factory<ShareReportModel> {
  @Override
  public ShareReportModel get() {
    return newInstance();
  }

  public static ShareReportModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareReportModel newInstance() {
    return new ShareReportModel();
  }

  private static final class InstanceHolder {
    private static final ShareReportModel_Factory INSTANCE = new ShareReportModel_Factory();
  }
}
