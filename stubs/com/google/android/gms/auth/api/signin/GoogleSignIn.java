// Stand-in for Google Play services' sign-in (play-services-auth), which is not rebuilt here: the
// members the app calls, backed by the one local account of kaz.bpmandroid.standin.LocalGoogleAccount.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import androidx.annotation.Nullable;
import kaz.bpmandroid.standin.LocalGoogleAccount;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    /** The signed-in account, or null when no one is signed in. */
    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Account account = LocalGoogleAccount.signedInAccount(context);
        return account == null ? null : new GoogleSignInAccount(account);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
