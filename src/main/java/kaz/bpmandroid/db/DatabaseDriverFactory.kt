/*
 * Builds the SQLDelight driver for the app database. It is an Android SQLite driver encrypted with
 * SQLCipher, keyed by the string DatabaseEncryptionKeyService returns, and wrapped in a logger
 * that prints statements only in debuggable builds.
 */
package kaz.bpmandroid.db

import android.content.Context
import android.content.pm.ApplicationInfo
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.logs.LogSqliteDriver
import kaz.bpmandroid.DatabaseEncryptionKeyService
import kaz.bpmandroid.utils.BLEUtils
import net.sqlcipher.database.SupportFactory

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {

        // The key string reaches SQLCipher as its UTF-8 bytes, so an existing file opens only if
        // the same string comes back on a later launch.
        val databaseEncryptionKey =
            DatabaseEncryptionKeyService(context).getDatabaseEncryptionKey().toByteArray(Charsets.UTF_8)
        val encryptionEnabledSupportFactory = SupportFactory(databaseEncryptionKey)

        // In debuggable builds, LogSqliteDriver prints every SQL statement to stdout through println.
        val driver: SqlDriver = LogSqliteDriver(
            AndroidSqliteDriver(
                AppDatabase.Schema,
                context,
                BLEUtils.DB_NAME,
                encryptionEnabledSupportFactory
            ),
        ) { if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) println(it) }
        // Each call builds a new driver over the same database file.
        return driver
    }

}
