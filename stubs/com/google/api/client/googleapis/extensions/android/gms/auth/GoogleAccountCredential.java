// Stand-in for google-api-client-android's GoogleAccountCredential, whose tokens come from Google
// Play services, which is not here: it takes the token of the one local account of
// kaz.bpmandroid.standin.LocalGoogleAccount and sends it as "Authorization: Bearer" on each request.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import java.io.IOException;
import java.util.Collection;
import kaz.bpmandroid.standin.LocalGoogleAccount;
import kaz.bpmandroid.standin.LocalSignInActivity;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private final Context context;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context);
    }

    public final Account getSelectedAccount() {
        return selectedAccount;
    }

    public final GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
        return this;
    }

    /** The selected account's token; when it is not signed in, the user has to sign in again. */
    public String getToken() throws IOException {
        String token = LocalGoogleAccount.token(context, selectedAccount);
        if (token == null) {
            throw new UserRecoverableAuthIOException(new Intent(context, LocalSignInActivity.class));
        }
        return token;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.setInterceptor(r -> r.getHeaders().setAuthorization("Bearer " + getToken()));
    }
}
