package kaz.bpmandroid.standin

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for Google's account picker: the sign-in intent of the stand-in GoogleSignInClient
 * opens this screen, which signs in the one local account and returns RESULT_OK at once.
 */
class LocalSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalGoogleAccount.signIn(this)
        setResult(RESULT_OK)
        finish()
    }
}
