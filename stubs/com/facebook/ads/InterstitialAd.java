// Stand-in for the Audience Network SDK's interstitial (an ad service; there is no ad network here): shown as a plain
// dialog.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd implements Ad {
    private final Dialog dialog;

    public InterstitialAd(Context context, String placementId) {
        dialog = new Dialog(context);
        dialog.setTitle(placementId);
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        config.load(dialog.getContext(), this);
    }

    public boolean show() {
        dialog.show();
        return true;
    }

    @Override
    public void destroy() {
        dialog.dismiss();
    }
}
