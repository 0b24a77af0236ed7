package kaz.bpmandroid.standin

import android.accounts.Account
import android.content.Context
import java.util.UUID

/**
 * Stand-in for Google's sign-in service, which is not rebuilt here. It knows one local account and
 * keeps whether it is signed in, and its access token, in the app's preferences. The stand-in
 * GoogleSignIn classes and GoogleAccountCredential under stubs/ read and write it; the token it
 * hands out is what the local Drive replacement (LocalDriveServer) receives as "Bearer".
 */
object LocalGoogleAccount {
    const val EMAIL = "backup.user@localhost"
    const val ACCOUNT_TYPE = "com.google"

    private const val PREFS = "standin_google_sign_in"
    private const val KEY_EMAIL = "email"
    private const val KEY_TOKEN = "token"

    /** Signs the local account in with a fresh token. */
    @JvmStatic
    fun signIn(context: Context) {
        prefs(context).edit().putString(KEY_EMAIL, EMAIL).putString(KEY_TOKEN, UUID.randomUUID().toString()).commit()
    }

    @JvmStatic
    fun signOut(context: Context) {
        prefs(context).edit().clear().commit()
    }

    /** The signed-in account, or null after sign-out or before any sign-in. */
    @JvmStatic
    fun signedInAccount(context: Context): Account? =
        prefs(context).getString(KEY_EMAIL, null)?.let { Account(it, ACCOUNT_TYPE) }

    /** The token of [account] while it is the one signed in, else null. */
    @JvmStatic
    fun token(context: Context, account: Account?): String? =
        if (account != null && account == signedInAccount(context)) prefs(context).getString(KEY_TOKEN, null) else null

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
