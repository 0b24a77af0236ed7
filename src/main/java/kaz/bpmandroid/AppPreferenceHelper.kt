/*
 * Stores and reads app settings in one private SharedPreferences file named by PREF_NAME, through
 * static companion helpers that each take a Context. Each setter opens the file, writes one value
 * and commits synchronously, so the value is on disk before the call returns. Each getter reads
 * the value back and uses a fixed default when the key is missing. Keys are string constants. Two
 * mutable fields hold a Bluetooth GATT object and a scanning flag in process memory, shared by
 * every caller.
 */
package kaz.bpmandroid

import android.bluetooth.BluetoothGatt
import android.content.Context

class AppPreferenceHelper {
    companion object {
        val PREF_NAME = "BPM_APP"

        val APP_V2_OPENED_ALREADY_PREF_KEY = "AppveAlreadyOpenedPreKey"
        var APP_BLUETOOTH_POP_UP_PREF_KEY = "AppBluetoothPopupPrefKey"
        /**
         * Held only in memory and never written to preferences, so it is null again after the
         * process restarts.
         */
        var moBleGatt: BluetoothGatt? = null
        /**
         * Also kept only in memory, so it starts as false in each new process.
         */
        var scanning=false

        val DB_KEY = "DB_KEY"
        val USER_ID = "User_ID"
        val DEVICE_SELECTED = "DeviceSelected"
        val RESTORE = "Restore"
        val UNIQUE_DEVICE_ID = "device_id"
        val LOGOUT = "logout"
        val LOGOUT_MASTER = "logout_master"
        val USER_EMAIL = "user_email"
        val CANCEL_WORKER = "cancel_worker"
        val SELECTED_COUNTRY = "country"
        val SELECTED_LANG = "language"
        val SELECTED_COUNTRY_ID = "country_ID"
        val SELECTED_LANG_ID = "language_ID"
        val SELECTED_REG_ID = "reg_ID"
        val TERMS_ACCEPTED = "terms_accepted"
        val IS_LANG_APPLY = "isLangApply"
        val REQUIRE_TO_REMOVEDEVICE = "remove_device_type"

        fun setBooleanPreference(c: Context, key: String?, value: Boolean) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean(key, value)
            // commit blocks the calling thread until the write finishes, and its boolean success
            // result is ignored here and in every other setter.
            editor.commit()
        }

        /**
         * Returns false both for a stored false and for a key never stored; hasPref tells the two
         * cases apart.
         */
        fun getBooleanPreference(c: Context, key: String?): Boolean {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return sharedPref.getBoolean(key, false)
        }

        fun setLongPreference(c: Context, key: String?, value: Long) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putLong(key, value)
            editor.commit()
        }

        /**
         * Returns 0 for a missing key, so a stored 0 looks the same as no value.
         */
        fun getLongPreference(c: Context, key: String?): Long {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return sharedPref.getLong(key, 0)
        }

        /**
         * Checks only whether the key exists, whatever its type or value.
         */
        fun hasPref(c: Context, key: String?): Boolean {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return sharedPref.contains(key)
        }

        fun setStringPreference(c: Context, key: String?, value: String?) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString(key, value)
            editor.commit()
        }

        /**
         * Returns null when the key is missing.
         */
        fun getStringPreference(c: Context, key: String?): String? {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return sharedPref.getString(key, null)
        }

        fun setUserIdPref(c:Context, value:Long?) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            // value!! throws NullPointerException for a null argument, before anything is written.
            editor.putLong(USER_ID, value!!)
            editor.commit()
        }

        /**
         * Reads the same key that setUserIdPref writes, and returns 0 when no id is stored.
         */
        fun getUserID(context: Context): Long {
            val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return sharedPref.getLong(USER_ID, 0)
        }

        fun setDeviceSelected(c: Context, value: String) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString(DEVICE_SELECTED, value)
            editor.commit()
        }

        fun getDeviceSelected(c: Context): String {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // The default is an empty string, so this returns "" when no device has been stored.
            return sharedPref.getString(DEVICE_SELECTED, "")!!
        }

        /**
         * Read the restore flag back with getRestore.
         */
        fun setRestoreDone(c: Context, value: Boolean) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean(RESTORE, value)
            editor.commit()
        }

        fun getRestore(c: Context): Boolean {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return sharedPref.getBoolean(RESTORE, false)
        }

        fun setRequireToRemoveDevice(c: Context, value: Boolean) {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean(REQUIRE_TO_REMOVEDEVICE, value)
            editor.commit()
        }

        fun getRequireToRemoveDevice(c: Context): Boolean {
            val sharedPref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // Unlike the other boolean getters this defaults to true, so it reports true until
            // setRequireToRemoveDevice stores false.
            return sharedPref.getBoolean(REQUIRE_TO_REMOVEDEVICE, true)
        }

    }
}
