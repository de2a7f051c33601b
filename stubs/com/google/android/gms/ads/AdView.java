// Stand-in for play-services-ads (not served here; ad services are not rebuilt): there is no ad
// server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// An empty view of the banner's size where the banner would be.
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (this.adSize.getWidth() * density), (int) (this.adSize.getHeight() * density));
    }
}
