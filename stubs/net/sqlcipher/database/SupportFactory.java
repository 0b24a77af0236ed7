/*
 * Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher), whose native library cannot load
 * here. It hands everything on to Android's own SQLite and does NOT encrypt.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/** Opens databases through androidx.sqlite's framework helper; the passphrase is not used. */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
  private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

  public SupportFactory(byte[] passphrase) {
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    return delegate.create(configuration);
  }
}
