// Stand-in for play-services-ads (not served here; ad services are not rebuilt): there is no ad
// server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
