package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request: nothing to configure, only built and passed on. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
