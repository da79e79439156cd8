// Plain stand-in for the Google Sign-In client: the sign-in intent, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    /** Status code of a silent sign-in that finds no signed-in account. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return Task.failure(new ApiException(SIGN_IN_REQUIRED,
                    SIGN_IN_REQUIRED + ": no account is signed in"));
        }
        return Task.success(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.prefs(context).edit().remove("account").commit();
        return Task.success(null);
    }
}
