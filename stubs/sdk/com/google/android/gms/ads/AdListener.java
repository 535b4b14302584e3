package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's listener: the callbacks that InterstitialAd reports. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
