// Plain stand-in for Google Mobile Ads: the listener of an interstitial ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when the ad is closed. */
    public void onAdClosed() {
    }
}
