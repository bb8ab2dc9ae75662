/*
 * Allows at most one follow-up after a banner failure. In banner mode it reloads the banner view;
 * otherwise, in interstitial mode, it loads an interstitial. A listener created with isRetry set
 * never triggers another attempt.
 */
package ui;

import avm.androiddukkan.mhm.activty.FileDownn;
import banner.BannerListener;

public class BannerAdListener implements BannerListener {
    private final FileDownn activity;
    private final boolean isRetry;

    public BannerAdListener(FileDownn activity, boolean isRetry) {
        this.activity = activity;
        this.isRetry = isRetry;
    }

    @Override
    public void onAdLoadStarted() {
    }

    @Override
    public void onAdFailedToLoad() {
        if (activity.isBannerMode) {
            if (!isRetry) {
                activity.loadBannerAdView(true);
            }
        } else if (activity.isInterstitialMode && !isRetry) {
            activity.loadInterstitialAd(true);
        }
    }
}
