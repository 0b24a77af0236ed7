/*
 * Builds BackupRestoreNotification objects from an Android Context. The factory stores a Provider
 * of Context; on each get() it resolves a Context and passes it through newInstance to the
 * constructor.
 */
package kaz.bpmandroid.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupRestoreNotification_Factory implements Factory<BackupRestoreNotification> {
  private final Provider<Context> contextProvider;

  public BackupRestoreNotification_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupRestoreNotification get() {
    // Which Context arrives here depends on the provider's binding.
    return newInstance(contextProvider.get());
  }

  public static BackupRestoreNotification_Factory create(Provider<Context> contextProvider) {
    return new BackupRestoreNotification_Factory(contextProvider);
  }

  public static BackupRestoreNotification newInstance(Context context) {
    return new BackupRestoreNotification(context);
  }
}
