// Stand-in for the Audience Network SDK (an ad service; there is no ad network here): nothing to initialize.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
