package com.facebook.ads;

import android.content.Context;

import com.calvevex.stubs.AdPlaceholder;

/**
 * Stand-in for the Audience Network SDK's interstitial: loadAd loads at once, show() puts up a
 * placeholder dialog (AdPlaceholder) and reports it displayed; its buttons report the ad clicked
 * (onAdClicked) or dismissed (onInterstitialDismissed). An ad is shown once; it must be loaded
 * again before the next show().
 */
public final class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Ad ad = this;
        AdPlaceholder.show(context, placementId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialDisplayed(ad);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked(ad);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialDismissed(ad);
            }
        });
    }
}
