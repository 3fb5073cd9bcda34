package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest (the ad SDK is not served and an ad service is not
 * rebuilt): a request that carries nothing, made by its Builder.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
