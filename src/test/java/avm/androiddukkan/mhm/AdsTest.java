/*
 * Robolectric tests of how the files screen picks its ads. The opening count kept in shared
 * preferences chooses between the com.facebook.ads banner and the Banner class, and on some
 * openings a full-screen ad. The static flags in parameters can override that choice, and having
 * no network hides the ad area. Each test starts from the main activity with a fixed device id and
 * cleared static ad fields. The class is also the banner listener, counting load starts and
 * failures.
 */
package avm.androiddukkan.mhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import avm.androiddukkan.mhm.activty.FileDownn;
import avm.androiddukkan.mhm.activty.MainActivity;

import adrequest.AdRequest;

import banner.BannerListener;

import com.google.android.gms.common.i_2;
import com.meldador.ads.Banner;

import config.parameters;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest implements BannerListener {
    /**
     * Copies of the three static flags, taken before any test changes them, so restore can put
     * them back.
     */
    private final String[] settings = {parameters.SHOWBANNERMOBILREK, parameters.SHOWBANNERFACEBOOK, parameters.ADMANCOMBANNER};
    private MainActivity main;
    /**
     * Counts of load starts and load failures; each listener callback below adds one.
     */
    private int started;
    private int failed;

    @Override
    public void onAdLoadStarted() {
        started++;
    }

    @Override
    public void onAdFailedToLoad() {
        failed++;
    }

    @Before
    public void startMain() {
        main = Fixture.startMain();
        // A fixed ANDROID_ID, so code that reads the device id sees the same value on each run.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "4f1c2a9e7d3b5c60");
        // Both ads live in static fields, so they are cleared here, or an ad left by an earlier
        // test would still be present.
        FileDownn.bannerAdView = null;
        FileDownn.interstitialAd = null;
    }

    @After
    public void restore() {
        parameters.SHOWBANNERMOBILREK = settings[0];
        parameters.SHOWBANNERFACEBOOK = settings[1];
        parameters.ADMANCOMBANNER = settings[2];
    }

    private void offline() {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opens the files screen as its opening number {@code opening}. */
    private ActivityController<FileDownn> open(long opening) {
        // One below the wanted number is stored, so open(5) writes 4 under reklam_FileDownn and
        // the screen treats this as its fifth opening.
        main.getSharedPreferences("parameters", 0).edit().putLong("reklam_FileDownn", opening - 1).commit();
        return Fixture.openFiles(main);
    }

    private static View banner(FileDownn screen) {
        // First child of the ad area, or null when no banner was added.
        return ((LinearLayout) screen.findViewById(R.id.reklam)).getChildAt(0);
    }

    /**
     * Opening 1 gives the Facebook banner and opening 2 gives Banner. Opening 5 also creates and
     * shows the full-screen ad. Opening 6 shows a dialog holding an AdView from the ad loader.
     * Going offline before opening 7 hides both the ad area and the temporary button row.
     */
    @Test
    public void openingCountPicksBannerAndFullScreenAd() {
        FileDownn first = open(1).get();
        assertTrue(banner(first) instanceof com.facebook.ads.AdView);
        assertNull(FileDownn.interstitialAd);
        FileDownn second = open(2).get();
        assertTrue(banner(second) instanceof Banner);
        assertNull(second.adLoader);
        FileDownn fifth = open(5).get();
        assertNotNull(FileDownn.interstitialAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        FileDownn sixth = open(6).get();
        assertNotNull(sixth.adLoader);
        ViewGroup shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(shown.getChildAt(0) instanceof com.meldador.ads.AdView);
        offline();
        FileDownn off = open(7).get();
        assertEquals(View.GONE, off.findViewById(R.id.reklam).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.buttonLayout_tmp).getVisibility());
    }

    /**
     * With the Facebook flag at "0", opening 1 gets Banner instead. With the other flag off,
     * opening 2 gets Facebook. With both off, the ad area is hidden and empty.
     */
    @Test
    public void bannerFlagsOverrideTheCount() {
        parameters.SHOWBANNERFACEBOOK = "0";
        assertTrue(banner(open(1).get()) instanceof Banner);
        parameters.SHOWBANNERFACEBOOK = "1";
        parameters.SHOWBANNERMOBILREK = "0";
        assertTrue(banner(open(2).get()) instanceof com.facebook.ads.AdView);
        parameters.SHOWBANNERFACEBOOK = "0";
        FileDownn none = open(3).get();
        assertEquals(View.GONE, none.findViewById(R.id.reklam).getVisibility());
        assertNull(banner(none));
    }

    /**
     * With ADMANCOMBANNER empty, opening 2 still ends with a stored banner. While offline, a fresh
     * loadMeldadorBanner(false) call stores one again.
     */
    @Test
    public void failingProviderFallsBackOnceToTheOther() {
        parameters.ADMANCOMBANNER = "";
        FileDownn screen = open(2).get();
        assertNotNull(FileDownn.bannerAdView);
        offline();
        FileDownn.bannerAdView = null;
        screen.loadMeldadorBanner(false);
        assertNotNull(FileDownn.bannerAdView);
    }

    @Test
    public void bannerInitializeRules() throws Exception {
        Banner banner = new Banner(main, Robolectric.buildAttributeSet().build());
        banner.setBannerAdListener(this);
        // The device list holds the value i_2.o returns for this context, and that is what sets
        // isTestDevice to 1 below.
        banner.initialize(new AdRequest("unit-7", new ArrayList<>(Arrays.asList(i_2.o(main)))));
        assertEquals("unit-7", main.getSharedPreferences("com.mobilerek.ads.Settings", 0).getString("banner_app_id", ""));
        assertEquals(1, Banner.isTestDevice);
        assertEquals(1, started);
        // The ad view is checked only after three seconds of looper time, which lets delayed
        // main-thread work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(banner.adView, banner.getChildAt(0));
        // An empty unit id and device list reset isTestDevice to 0 and report a failure.
        banner.initialize(new AdRequest("", new ArrayList<>()));
        assertEquals(0, Banner.isTestDevice);
        assertEquals(1, failed);
        offline();
        banner.initialize(new AdRequest("unit-7", new ArrayList<>()));
        assertEquals(2, failed);
        // NO_FILL adds no failure but connection reset does, taking the count from 2 to 3.
        banner.onError("NO_FILL");
        banner.onError("connection reset");
        assertEquals(3, failed);
        // Passing null keeps the existing listener instead of clearing it.
        banner.setListener(null);
        assertSame(this, banner.listener);
        // A banner built without a listener reports nothing to this class and hides itself.
        Banner other = new Banner(main);
        other.initialize(new AdRequest("unit-7", new ArrayList<>()));
        assertEquals(3, failed);
        assertEquals(View.GONE, other.getVisibility());
        // Once the listener is cleared, setBannerAdListener(null) installs defaultListener.
        banner.listener = null;
        banner.setBannerAdListener(null);
        assertSame(banner.defaultListener, banner.listener);
    }

    /**
     * Destroying the screen after opening 5 clears both static ad fields.
     */
    @Test
    public void destroyReleasesTheStaticAds() {
        ActivityController<FileDownn> fifth = open(5);
        assertNotNull(FileDownn.bannerAdView);
        assertNotNull(FileDownn.interstitialAd);
        fifth.pause().stop().destroy();
        assertNull(FileDownn.bannerAdView);
        assertNull(FileDownn.interstitialAd);
    }
}
