// Plain stand-in for the Google Sign-In client: the sign-in intent, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.b.e;

public class c {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    /** Status code of a silent sign-in that finds no signed-in account. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final Context context;

    c(Context context) {
        this.context = context;
    }

    public Intent a() {
        return new Intent(ACTION_SIGN_IN);
    }

    public e<GoogleSignInAccount> b() {
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a.a(context);
        if (account == null) {
            return e.failure(new com.google.android.gms.common.api.b(SIGN_IN_REQUIRED,
                    SIGN_IN_REQUIRED + ": no account is signed in"));
        }
        return e.success(account);
    }

    public e<Void> c() {
        com.google.android.gms.auth.api.signin.a.prefs(context).edit().remove("account").commit();
        return e.success(null);
    }
}
