// Plain stand-in for Google Sign-In. No Google account service runs here: the signed-in account
// is kept in the app's own preferences, set only by a sign-in result that names an account and
// cleared by sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.b.e;

public final class a {
    /** Extra of the sign-in result that names the chosen account. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.account";
    /** Status code of a sign-in result that names no account (cancelled). */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static Context appContext;

    private a() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gms-sign-in", Context.MODE_PRIVATE);
    }

    public static c a(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new c(appContext);
    }

    public static GoogleSignInAccount a(Context context) {
        String name = prefs(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount();
    }

    public static e<GoogleSignInAccount> a(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null || name.isEmpty() || appContext == null) {
            return e.failure(new com.google.android.gms.common.api.b(SIGN_IN_CANCELLED,
                    SIGN_IN_CANCELLED + ": the sign-in result names no account"));
        }
        prefs(appContext).edit().putString("account", name).commit();
        return e.success(new GoogleSignInAccount());
    }
}
