/*
 * Supplies AddLifestyleModel objects, which take no inputs. create() returns one shared factory,
 * and each get() calls newInstance for a fresh model.
 */
package kaz.bpmandroid.ui.addlifestyle.model;

import dagger.internal.Factory;

public final class AddLifestyleModel_Factory implements Factory<AddLifestyleModel> {
  @Override
  public AddLifestyleModel get() {
    return newInstance();
  }

  public static AddLifestyleModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddLifestyleModel newInstance() {
    return new AddLifestyleModel();
  }

  /**
   * Initialized the first time create() reads INSTANCE, then reused by every later create().
   */
  private static final class InstanceHolder {
    private static final AddLifestyleModel_Factory INSTANCE = new AddLifestyleModel_Factory();
  }
}
