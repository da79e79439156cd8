// Plain stand-in for Google Sign-In. No Google account service runs here: the signed-in account
// is kept in the app's own preferences, set only by a sign-in result that names an account and
// cleared by sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Extra of the sign-in result that names the chosen account. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.account";
    /** Status code of a sign-in result that names no account (cancelled). */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static Context appContext;

    private GoogleSignIn() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gms-sign-in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = prefs(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        // Unlike Google Sign-In, which needs no client here, this stub fails until getClient has
        // set appContext.
        if (name == null || name.isEmpty() || appContext == null) {
            return Task.failure(new ApiException(SIGN_IN_CANCELLED,
                    SIGN_IN_CANCELLED + ": the sign-in result names no account"));
        }
        prefs(appContext).edit().putString("account", name).commit();
        return Task.success(new GoogleSignInAccount());
    }
}
