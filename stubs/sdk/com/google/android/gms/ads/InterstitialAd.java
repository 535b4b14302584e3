package com.google.android.gms.ads;

import android.content.Context;

import com.calvevex.stubs.AdPlaceholder;

/**
 * Stand-in for the AdMob SDK's interstitial: loadAd loads at once, show() puts up a placeholder
 * dialog (AdPlaceholder) whose buttons report the ad visited (onAdLeftApplication) or closed
 * (onAdClosed). An ad is shown once; it must be loaded again before the next show().
 */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdPlaceholder.show(context, adUnitId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLeftApplication();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
