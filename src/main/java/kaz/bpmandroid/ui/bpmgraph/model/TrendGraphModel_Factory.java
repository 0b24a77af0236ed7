/*
 * Supplies TrendGraphModel objects that need no inputs. create() returns the same factory each
 * time from a holder class, and get() makes a new model through newInstance on every call.
 */
package kaz.bpmandroid.ui.bpmgraph.model;

import dagger.internal.Factory;

public final class TrendGraphModel_Factory implements Factory<TrendGraphModel> {
  @Override
  public TrendGraphModel get() {
    return newInstance();
  }

  public static TrendGraphModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrendGraphModel newInstance() {
    return new TrendGraphModel();
  }

  private static final class InstanceHolder {
    private static final TrendGraphModel_Factory INSTANCE = new TrendGraphModel_Factory();
  }
}
