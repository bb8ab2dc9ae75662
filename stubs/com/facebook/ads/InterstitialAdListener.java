// Stand-in for the Audience Network SDK's interstitial listener (an ad service; there is no ad network here).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
