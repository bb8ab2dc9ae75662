// Stand-in for the Audience Network SDK's ad listener (an ad service; there is no ad network here).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
