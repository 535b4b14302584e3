package com.facebook.ads;

/** Stand-in for the Audience Network SDK's ad: known by its placement id. */
public interface Ad {
    String getPlacementId();
}
