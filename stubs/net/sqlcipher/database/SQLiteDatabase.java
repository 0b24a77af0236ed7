/*
 * Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher), whose native library cannot load
 * here. It hands everything on to Android's own SQLite and does NOT encrypt.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;
import net.sqlcipher.Cursor;

/** The calls the app makes on SQLCipher's database, on an android.database.sqlite database. */
public class SQLiteDatabase {
  /** SQLCipher's cursor factory type; only ever passed as null. */
  public interface CursorFactory {
  }

  private final android.database.sqlite.SQLiteDatabase db;

  SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
    this.db = db;
  }

  /** SQLCipher loads its native library here; Android's SQLite needs nothing. */
  public static void loadLibs(Context context) {
  }

  /** The password is not used: the file is opened unencrypted. */
  public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
    return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
  }

  public Cursor rawQuery(String sql, String[] selectionArgs) {
    return new WrappedCursor(db.rawQuery(sql, selectionArgs));
  }

  public void close() {
    db.close();
  }

  public boolean isOpen() { return db.isOpen(); }

  private static final class WrappedCursor extends CursorWrapper implements Cursor {
    WrappedCursor(android.database.Cursor cursor) {
      super(cursor);
    }
  }
}
