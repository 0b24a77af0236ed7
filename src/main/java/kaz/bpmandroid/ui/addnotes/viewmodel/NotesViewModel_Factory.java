/*
 * Supplies NotesViewModel objects needing no arguments. create() returns a single factory held in
 * a holder class, and each get() builds a new view model through newInstance.
 */
package kaz.bpmandroid.ui.addnotes.viewmodel;

import dagger.internal.Factory;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  @Override
  public NotesViewModel get() {
    return newInstance();
  }

  public static NotesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotesViewModel newInstance() {
    return new NotesViewModel();
  }

  private static final class InstanceHolder {
    private static final NotesViewModel_Factory INSTANCE = new NotesViewModel_Factory();
  }
}
