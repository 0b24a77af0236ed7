// Stand-in for play-services-auth's GoogleSignInOptions: see GoogleSignIn. The local account grants
// every scope, so the options only carry what was asked for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, Collections.emptyList());

    private final boolean email;
    private final List<Scope> scopes;

    private GoogleSignInOptions(boolean email, List<Scope> scopes) {
        this.email = email;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean email;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, new ArrayList<>(scopes));
        }
    }
}
