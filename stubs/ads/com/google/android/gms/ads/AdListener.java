package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdListener: the callbacks that the app overrides.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
