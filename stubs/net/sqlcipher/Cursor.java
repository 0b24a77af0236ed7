/*
 * Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher), whose native library cannot load
 * here. It hands everything on to Android's own SQLite and does NOT encrypt.
 */
package net.sqlcipher;

/** SQLCipher's cursor type: here just Android's cursor. */
public interface Cursor extends android.database.Cursor {
}
