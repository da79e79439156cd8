// Plain stand-in for Google Mobile Ads: an ad size. Only the banner size the app asks for exists.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
