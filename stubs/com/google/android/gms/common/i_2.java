// Stand-in for Play services' common utilities under their obfuscated name: o is the device's test id (upper-case MD5
// hex of ANDROID_ID), s whether a network connection is up; P and O are plain.
package com.google.android.gms.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class i_2 {
    public static String o(Context context) throws NoSuchAlgorithmException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder id = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes())) {
            id.append(String.format("%02X", b));
        }
        return id.toString();
    }

    public static boolean s(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void P(Context context) {
    }

    public static void O(Context context) {
    }
}
