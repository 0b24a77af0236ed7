package kaz.bpmandroid

import android.content.Context
import java.security.SecureRandom

/**
 * The key the app database is opened with: made once at random on first use, then kept in the
 * preferences under AppPreferenceHelper.DB_KEY (which the backup code reads as that key).
 */
class DatabaseEncryptionKeyService(private val context: Context) {
    fun getDatabaseEncryptionKey(): String {
        AppPreferenceHelper.getStringPreference(context, AppPreferenceHelper.DB_KEY)?.let { return it }
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val key = bytes.joinToString("") { "%02x".format(it) }
        AppPreferenceHelper.setStringPreference(context, AppPreferenceHelper.DB_KEY, key)
        return key
    }
}
