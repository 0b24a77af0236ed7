/*
 * Supplies LifestyleGraphAvgReadingDataModel objects to Dagger with no dependencies. create
 * returns one shared factory, and get and newInstance each construct a new data model.
 */
package kaz.bpmandroid.ui.lifestyle.model;

import dagger.internal.Factory;

public final class LifestyleGraphAvgReadingDataModel_Factory implements Factory<LifestyleGraphAvgReadingDataModel> {
  @Override
  public LifestyleGraphAvgReadingDataModel get() {
    return newInstance();
  }

  public static LifestyleGraphAvgReadingDataModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifestyleGraphAvgReadingDataModel newInstance() {
    return new LifestyleGraphAvgReadingDataModel();
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first read, so the shared factory
   * is built lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final LifestyleGraphAvgReadingDataModel_Factory INSTANCE = new LifestyleGraphAvgReadingDataModel_Factory();
  }
}
