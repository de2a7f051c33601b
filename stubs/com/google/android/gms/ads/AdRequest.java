// Stand-in for play-services-ads (not served here; ad services are not rebuilt): there is no ad
// server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
