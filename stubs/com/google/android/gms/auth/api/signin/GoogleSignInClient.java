// Stand-in for play-services-auth's GoogleSignInClient: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import kaz.bpmandroid.standin.LocalGoogleAccount;
import kaz.bpmandroid.standin.LocalSignInActivity;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
    }

    /** Opens the stand-in account picker, which signs the local account in and returns RESULT_OK. */
    public Intent getSignInIntent() {
        return new Intent(context, LocalSignInActivity.class);
    }

    public Task<Void> signOut() {
        LocalGoogleAccount.signOut(context);
        return Tasks.forResult(null);
    }
}
