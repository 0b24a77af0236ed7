/*
 * Produces AddNotesModel objects with no inputs. create() returns one shared factory from a holder
 * class, and get() calls newInstance for a new model each time.
 */
package kaz.bpmandroid.ui.addnotes.model;

import dagger.internal.Factory;

public final class AddNotesModel_Factory implements Factory<AddNotesModel> {
  @Override
  public AddNotesModel get() {
    return newInstance();
  }

  public static AddNotesModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddNotesModel newInstance() {
    return new AddNotesModel();
  }

  private static final class InstanceHolder {
    private static final AddNotesModel_Factory INSTANCE = new AddNotesModel_Factory();
  }
}
