/*
 * Stand-in for the ad service's request, which is not served here: AdView's stand-in takes it and
 * asks nothing of it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
