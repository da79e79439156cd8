// Plain stand-in for Google Sign-In: the signed-in account. The app only hands it on, so it holds
// nothing; the stand-in keeps the account's name in the app's preferences (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
