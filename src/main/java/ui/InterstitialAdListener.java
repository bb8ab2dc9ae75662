/*
 * Shows an interstitial as soon as it loads. On an error, it calls loadNativeAd(true) only when
 * the activity is in interstitial retry mode and this listener is not already a retry; the type
 * argument is ignored.
 */
package ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import avm.androiddukkan.mhm.activty.FileDownn;

public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    private final FileDownn activity;
    private final boolean isRetry;

    public InterstitialAdListener(FileDownn activity, boolean isRetry, int type) {
        this.activity = activity;
        this.isRetry = isRetry;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (activity.isInterstitialRetryMode && !isRetry) {
            activity.loadNativeAd(true);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        ((InterstitialAd) ad).show();
    }
}
