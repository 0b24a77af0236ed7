/*
 * Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher), whose native library cannot load
 * here. It hands everything on to Android's own SQLite and does NOT encrypt.
 */
package net.sqlcipher.database;

import android.content.Context;

/** SQLCipher's helper shape: the password getters open the named database unencrypted. */
public abstract class SQLiteOpenHelper {
  private final Context context;
  private final String name;

  public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    this.context = context;
    this.name = name;
  }

  public abstract void onCreate(SQLiteDatabase db);

  public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

  public SQLiteDatabase getWritableDatabase(String password) {
    return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).getPath(), password, null);
  }

  public SQLiteDatabase getReadableDatabase(String password) {
    return getWritableDatabase(password);
  }
}
