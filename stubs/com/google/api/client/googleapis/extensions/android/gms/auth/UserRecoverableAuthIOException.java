// Stand-in for google-api-client-android's UserRecoverableAuthIOException: see GoogleAccountCredential.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;
import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    private final Intent intent;

    public UserRecoverableAuthIOException(Intent intent) {
        super("The account has to sign in again");
        this.intent = intent;
    }

    /** Starts what the user has to do, here the sign-in. */
    public final Intent getIntent() {
        return new Intent(intent);
    }
}
