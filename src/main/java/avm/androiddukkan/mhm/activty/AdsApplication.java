/*
 * Installs multidex support as soon as the base context is attached, before anything else runs,
 * then initializes the Audience Network SDK when the process is created.
 */
package avm.androiddukkan.mhm.activty;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import multidex.MultiDexHelper;

public class AdsApplication extends Application {

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDexHelper.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
