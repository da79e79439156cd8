// Plain stand-in for Google Play Games: hands out the leaderboards and achievements clients.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class d_2 {
    private d_2() {
    }

    public static h_2 b(Context context, GoogleSignInAccount account) {
        return new h_2(context);
    }

    public static a_2 a(Context context, GoogleSignInAccount account) {
        return new a_2(context);
    }
}
