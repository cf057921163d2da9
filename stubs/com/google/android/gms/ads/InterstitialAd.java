// Stand-in for Google Mobile Ads' full-screen ad, which no registry serves: no ad ever loads,
// so isLoaded() answers false and the app goes straight on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Shows nothing; the library shows the loaded ad.
     */
    public void show() {
    }
}
