/*
 * Provides ReadingViewModel objects that take no inputs. create() returns the one factory kept in
 * a holder class, and each get() constructs a fresh view model by way of newInstance.
 */
package kaz.bpmandroid.ui.addreading.viewmodel;

import dagger.internal.Factory;

public final class ReadingViewModel_Factory implements Factory<ReadingViewModel> {
  @Override
  public ReadingViewModel get() {
    return newInstance();
  }

  public static ReadingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReadingViewModel newInstance() {
    return new ReadingViewModel();
  }

  private static final class InstanceHolder {
    private static final ReadingViewModel_Factory INSTANCE = new ReadingViewModel_Factory();
  }
}
