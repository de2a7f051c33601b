/*
 * Manages one interstitial ad: the constructor loads it, and startAdIfReady shows it when it is
 * loaded and ads are allowed, running the caller's finished block once the ad closes and then
 * loading the next one; otherwise the block runs at once.
 */
package com.o16i.flashcards.managers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.o16i.flashcards.App;
import com.o16i.flashcards.R;

public class FCAdsManager {

    private InterstitialAd interstitialAd;

    public FCAdsManager() {
        this.loadInterstitialAd();
    }

    /**
     * Replaces the ad object on each call; with ads disallowed the new object gets no ad unit or
     * request, and because startAdIfReady also checks canShowAds it goes straight to the finished
     * block.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(App.getInstance());
        if (!App.getInstance().canShowAds) {
            return;
        }
        this.interstitialAd.setAdUnitId(App.getInstance().getResources().getString(R.string.admobInterstitialAdUnitId));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void reloadInterstitial() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void startAdIfReady(AdsFinishedBlock finishedBlock) {
        if (this.interstitialAd.isLoaded() && App.getInstance().canShowAds) {
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    finishedBlock.doAfterAdsJob();
                    reloadInterstitial();
                }
            });
            this.interstitialAd.show();
        } else {
            finishedBlock.doAfterAdsJob();
        }
    }

    /* Callback */
    public interface AdsFinishedBlock {
        void doAfterAdsJob();
    }
}
