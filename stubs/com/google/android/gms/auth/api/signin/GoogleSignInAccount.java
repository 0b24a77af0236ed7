// Stand-in for play-services-auth's GoogleSignInAccount: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final Account account;

    GoogleSignInAccount(Account account) {
        this.account = account;
    }

    @Nullable
    public Account getAccount() {
        return account;
    }

    @Nullable
    public String getEmail() {
        // Gives the account name even without requestEmail, unlike Play services.
        return account.name;
    }
}
