/*
 * Supplies LifestyleViewModel objects to Dagger with no dependencies. create returns one shared
 * factory, and each get builds a new view model.
 */
package kaz.bpmandroid.ui.lifestyle.viewmodel;

import dagger.internal.Factory;

public final class LifestyleViewModel_Factory implements Factory<LifestyleViewModel> {
  @Override
  public LifestyleViewModel get() {
    return newInstance();
  }

  public static LifestyleViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifestyleViewModel newInstance() {
    return new LifestyleViewModel();
  }

  /**
   * The JVM initializes this holder only on first access, so the single factory is created once,
   * lazily.
   */
  private static final class InstanceHolder {
    private static final LifestyleViewModel_Factory INSTANCE = new LifestyleViewModel_Factory();
  }
}
