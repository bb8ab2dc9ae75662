// Stand-in for the Audience Network SDK's load error (an ad service; there is no ad network here).
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
