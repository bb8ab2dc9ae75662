/*
 * Static ad flags and ids, the download base URL, and a per-key counter kept in the private
 * "parameters" SharedPreferences.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.i_2;

public class parameters {
    public static String SHOWBANNERMOBILREK = "1";
    public static String SHOWBANNERFACEBOOK = "1";
    public static String SHOWINTERGRIMOBILREK = "1";
    public static String SHOWINTERGRIFACEBOOK = "1";
    public static String APPNEXT = "mhm_interstitial";
    public static String ADMANCOMBANNER = "mhm_banner";
    public static String ADFACEBOOKANABANNER = "mhm_fb_banner";
    public static String ADFACEBOOKANAINTERSTITIAL = "mhm_fb_interstitial";
    /**
     * DownloadTask appends the file name directly to this value, so it must end with a slash.
     */
    public static String DOWNLOADURL = "http://localhost:8080/mp3/";

    public static boolean bolgecikme(Context context) {
        return i_2.s(context);
    }

    /**
     * Adds one to the long stored under the key, counting from 0 when the key is absent; commit
     * writes synchronously.
     */
    public static void release(Context context, String key) {
        SharedPreferences counts = context.getSharedPreferences("parameters", Context.MODE_PRIVATE);
        counts.edit().putLong(key, counts.getLong(key, 0) + 1).commit();
    }

    /**
     * Reads the count that release maintains, or 0 if that key was never incremented.
     */
    public static long listeek(Context context, String key) {
        return context.getSharedPreferences("parameters", Context.MODE_PRIVATE).getLong(key, 0);
    }
}
