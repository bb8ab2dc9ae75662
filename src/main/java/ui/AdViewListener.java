/*
 * On any ad error, asks the FileDownn activity to load its other banner by calling
 * loadMeldadorBanner(true). A successful load does nothing, and the isRetry and type arguments are
 * ignored.
 */
package ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import avm.androiddukkan.mhm.activty.FileDownn;

public class AdViewListener implements AdListener {
    private final FileDownn activity;

    public AdViewListener(FileDownn activity, boolean isRetry, int type) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.loadMeldadorBanner(true);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
