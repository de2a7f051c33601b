// Stand-in for play-services-ads (not served here; ad services are not rebuilt): there is no ad
// server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    // No ad ever loads without an ad server.
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
