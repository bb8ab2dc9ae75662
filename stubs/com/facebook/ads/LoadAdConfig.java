// Stand-in for the Audience Network SDK's load configuration (an ad service; there is no ad network here): a load
// answers loaded while a network connection is up and an error while not.
package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.common.i_2;

public class LoadAdConfig {
    private AdListener listener;

    public LoadAdConfig withAdListener(AdListener adListener) {
        listener = adListener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    void load(Context context, Ad ad) {
        if (i_2.s(context)) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError("Network Error"));
        }
    }
}
