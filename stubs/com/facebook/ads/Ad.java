// Stand-in for the Audience Network SDK's ad (an ad service; there is no ad network here).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
