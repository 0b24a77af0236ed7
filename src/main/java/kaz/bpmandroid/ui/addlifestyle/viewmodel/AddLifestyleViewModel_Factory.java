/*
 * Supplies AddLifestyleViewModel objects with no inputs. create() returns a single factory kept in
 * a holder class, and each get() makes a fresh view model through newInstance.
 */
package kaz.bpmandroid.ui.addlifestyle.viewmodel;

import dagger.internal.Factory;

public final class AddLifestyleViewModel_Factory implements Factory<AddLifestyleViewModel> {
  @Override
  public AddLifestyleViewModel get() {
    return newInstance();
  }

  public static AddLifestyleViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddLifestyleViewModel newInstance() {
    return new AddLifestyleViewModel();
  }

  private static final class InstanceHolder {
    private static final AddLifestyleViewModel_Factory INSTANCE = new AddLifestyleViewModel_Factory();
  }
}
