/*
 * Lists translation audio files split into downloaded and available groups, and rotates between
 * two banner providers and two full-screen ad paths. onCreate picks the ad path from parameters
 * and starts a TranslationLoadTask. refreshTranslationList then rebuilds the adapter list from the
 * translations field, checking each file on disk and persisting the active choice in default
 * SharedPreferences. The ad load methods fall back to each other on exceptions, and an isRetry
 * flag bounds the chain. Lifecycle callbacks pair receiver registration in onStart and onStop,
 * detach the download receiver in onPause, and release the static ad objects in onDestroy.
 */
package avm.androiddukkan.mhm.activty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import listeners.ItemClickListener;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.srv.DefaultDownloadReceiver;

import task.TranslationLoadTask;

import ui.AdViewListener;
import ui.BannerAdListener;
import ui.InterstitialAdListener;
import ui.TranslationAdapter;
import ui.TranslationItem;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.meldador.ads.Banner;

import receiver.ActionReceiver;

import callback.TranslationCallback;

import broadcast.LocalBroadcastRegistry;
import broadcast.ReceiverRecord;

import config.parameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adrequest.AdRequest;

import admanager.AdManager;

/**
 * Translation manager screen listing the downloaded and the available
 * translations.
 */
@SuppressLint({"InflateParams", "NewApi"})
public class FileDownn extends BaseActivity implements TranslationCallback {
    // Static, so it is shared with any other instance; the load methods clear and refill it, and
    // onDestroy clears it.
    public static LinearLayout adContainer;
    public AdManager adLoader = null;
    // Static like interstitialAd; onDestroy destroys and nulls both, so the static fields stop
    // referencing them once the activity ends.
    public static AdView bannerAdView;
    public static InterstitialAd interstitialAd;
    // Flags recording which ad path onCreate chose; loadNativeAd and loadInterstitialAd read the
    // two interstitial flags to decide whether a failure may fall back to the other path.
    public boolean isBannerMode = false;
    public boolean isBannerViewMode = false;
    public boolean isInterstitialMode = false;
    public boolean isInterstitialRetryMode = false;
    public boolean destroyed = false;
    public ListView translationList;
    public TranslationAdapter adapter;
    public SharedPreferences preferences;
    // Raw translation items; stays null until filled, and refreshTranslationList returns early
    // while it is null.
    public List translations;
    public String activeTranslation;
    // Number of downloaded items found by the last refreshTranslationList call.
    public int downloadedCount;
    public TextView messageArea;
    // Detached and cleared in onPause; null means there is nothing to tear down.
    public DefaultDownloadReceiver downloadReceiver = null;
    // After a refresh this is the same list object as adapter.items.
    public ArrayList translationItems;
    public static String pendingTranslation = "";

    // Registered in onStart for the activty_close_avm action and unregistered in onStop.
    public final ActionReceiver closeReceiver = new ActionReceiver(1, this);

    @Override
    public final void onBackPressed() {
        finish();

    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setActionBarTitle(getResources().getString(R.string.dosya));
        setContentView(R.layout.translation_manager);

        adContainer = findViewById(R.id.reklam);
        LinearLayout buttonLayout_tmp = findViewById(R.id.buttonLayout_tmp);
        // Ads are set up only when parameters.bolgecikme returns true; otherwise both the ad
        // container and buttonLayout_tmp are hidden.
        if (parameters.bolgecikme(this)){
            parameters.release(this,"reklam_FileDownn");
            isBannerMode = false;
            isBannerViewMode = false;
            isInterstitialMode = false;
            isInterstitialRetryMode = false;
            // Picks the banner provider: the remainder of listeek by 2 alternates between 0 and 1,
            // then the SHOWBANNER flags override it. For example a listeek of 7 gives 1, but
            // SHOWBANNERFACEBOOK set to "0" forces 0, and both flags "0" give 2, which hides the
            // banner area. A negative remainder also lands in the hide branch.
            long aIndex = (parameters.listeek(this, "reklam_FileDownn") % 2);
            if (parameters.SHOWBANNERMOBILREK.equals("0")) {
                aIndex = 1;
            }
            if (parameters.SHOWBANNERFACEBOOK.equals("0")) {
                aIndex = 0;
            }
            if (parameters.SHOWBANNERMOBILREK.equals("0") && parameters.SHOWBANNERFACEBOOK.equals("0")) {
                aIndex = 2;
            }
            // 0 loads the Banner class through loadMeldadorBanner, and 1 loads the Audience
            // Network AdView through loadBannerAdView.
            if (aIndex == 0) {
                try {
                    isBannerMode = true;
                    loadMeldadorBanner(false);
                } catch (Exception e) {
                }
            } else if (aIndex == 1) {
                isBannerViewMode = true;
                loadBannerAdView(false);
            } else {
                adContainer.setVisibility(View.GONE);
                buttonLayout_tmp.setVisibility(View.GONE);
            }
            // Same selection for the full-screen path, using the SHOWINTERGRI flags; with neither
            // flag "0", both 0 and 1 stay possible.
            long bIndex = (parameters.listeek(this, "reklam_FileDownn") % 2);
            if (parameters.SHOWINTERGRIMOBILREK.equals("0")) {
                bIndex = 1;
            }
            if (parameters.SHOWINTERGRIFACEBOOK.equals("0")) {
                bIndex = 0;
            }
            if (parameters.SHOWINTERGRIMOBILREK.equals("0") && parameters.SHOWINTERGRIFACEBOOK.equals("0")) {
                bIndex = 2;
            }
            // listeek is called again for each test. Path 0 loads through loadNativeAd only when
            // that value is a multiple of 3, and path 1 loads the interstitial only when it is a
            // multiple of 5. For example 15 passes both tests and 4 passes neither, in which case
            // no full-screen ad is requested.
            if (bIndex == 0) {
                try {
                    if (parameters.listeek(this, "reklam_FileDownn") % 3 == 0) {
                        isInterstitialMode = true;
                        loadNativeAd(false);
                    }
                } catch (Exception e) {
                }
            } else if (bIndex == 1) {
                if (parameters.listeek(this, "reklam_FileDownn") % 5 == 0) {
                    isInterstitialRetryMode = true;
                    try {
                        loadInterstitialAd(false);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            adContainer.setVisibility(View.GONE);
            buttonLayout_tmp.setVisibility(View.GONE);
        }


        translationList = findViewById(R.id.translation_list);


        adapter = new TranslationAdapter(this, this);
        translationList.setAdapter(adapter);
        messageArea = findViewById(R.id.message_area);

        translationList.setOnItemClickListener(new ItemClickListener(1, this));

        /* Use default settings */
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // preferences is assigned just above; refreshTranslationList reads it without a null
        // check, so it must not run before this point.
        TranslationLoadTask task = new TranslationLoadTask(this);
        task.execute();

    }

    /**
     * Splits the translations into downloaded and available ones and rebuilds
     * the list shown by the adapter.
     */


    public final void refreshTranslationList() {
        // The stored choice is read before the null check, so activeTranslation is updated even
        // while translations has not been loaded.
        activeTranslation = preferences.getString("activeTranslation", null);

        if (translations == null) {
            return;
        }

        List downloadedTranslations = new ArrayList();
        List availableTranslations = new ArrayList();

        for (Iterator i = translations.iterator(); i.hasNext(); ) {
            TranslationItem item = (TranslationItem) i.next();

            // An item counts as downloaded only if a file named item.fileName exists under the
            // path built from MainActivity.storageDirectory and "mp3". The check runs on every
            // refresh, so a deleted file moves its item back to the available group.
            String file = MainActivity.storageDirectory + "mp3" + File.separator + item.fileName;

            item.downloaded = new File(file).exists();

            if (item.downloaded) {
                downloadedTranslations.add(item);
            } else {
                availableTranslations.add(item);
            }
        }

        // Resulting layout: a header, the downloaded items, a second header, then the available
        // items. With three items of which only a.mp3 is downloaded and no stored choice, the list
        // becomes header, a (active), header, b, c.
        ArrayList list = new ArrayList();

        TranslationItem item = new TranslationItem(getString(R.string.downloaded_translations));
        item.header = true;
        list.add(item);

        downloadedCount = downloadedTranslations.size();

        for (Iterator i = downloadedTranslations.iterator(); i.hasNext(); ) {
            TranslationItem tmp = (TranslationItem) i.next();

            // At most one downloaded item is marked active; a stored name whose file no longer
            // exists leaves none active and is not replaced below.
            if (activeTranslation != null && activeTranslation.equals(tmp.fileName)) {
                tmp.active = true;
            } else {
                tmp.active = false;
            }

            list.add(tmp);
        }

        /* If no translation selected then select the first one */
        if (downloadedCount > 0 && activeTranslation == null) {
            ((TranslationItem) list.get(1)).active = true;
            // Index 1 is the first downloaded item because index 0 is the header. commit writes
            // the choice synchronously, so later reads see it.
            activeTranslation = ((TranslationItem) list.get(1)).fileName;

            preferences.edit().putString("activeTranslation", activeTranslation).commit();
        }

        item = new TranslationItem(getString(R.string.available_translations));
        item.header = true;
        list.add(item);

        for (Iterator i = availableTranslations.iterator(); i.hasNext(); ) {
            list.add(i.next());
        }

        // translationItems and adapter.items share this one list object; notifyDataSetChanged
        // makes the ListView redraw from it.
        translationItems = list;
        adapter.items = list;
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        // Each static ad is destroyed and nulled in its own try block, so a failure in one does
        // not stop the other or super.onDestroy.
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView = null;
            } catch (Exception e) {
            }
        }
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
                interstitialAd = null;
            } catch (Exception e) {
            }
        }
        adContainer = null;
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction("activty_close_avm");

        // Must stay paired with unregisterReceiver in onStop; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public final void onStop() {
        unregisterReceiver(closeReceiver);

        super.onStop();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public final void onPause() {

        /* Cleanup download receiver */
        if (downloadReceiver != null) {
            // Clears the back reference and dismisses any open progress dialog, so the receiver no
            // longer points at this activity and no dialog is left on screen.
            downloadReceiver.owner = null;
            Dialog dialog = downloadReceiver.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
                downloadReceiver.progressDialog = null;
            }
            LocalBroadcastRegistry registry = LocalBroadcastRegistry.getInstance(this);
            DefaultDownloadReceiver receiver = downloadReceiver;
            /* Unregister the receiver and mark its records as dead */
            synchronized (registry.receivers) {
                // Removing the receiver's entry from receivers returns all its records. The lock
                // on registry.receivers is held while both receivers and actions are edited.
                ArrayList records = registry.receivers.remove(receiver);
                if (records != null) {
                    for (int i = records.size() - 1; i >= 0; i--) {
                        ReceiverRecord record = (ReceiverRecord) records.get(i);
                        record.dead = true;
                        for (int j = 0; j < record.filter.countActions(); j++) {
                            String action = record.filter.getAction(j);
                            ArrayList actionRecords = registry.actions.get(action);
                            if (actionRecords != null) {
                                // Walks backwards so that remove(k) shifts only entries already
                                // visited.
                                for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                    ReceiverRecord actionRecord = (ReceiverRecord) actionRecords.get(k);
                                    if (actionRecord.receiver == receiver) {
                                        actionRecord.dead = true;
                                        actionRecords.remove(k);
                                    }
                                }
                                // An action with no records left is dropped from actions entirely.
                                if (actionRecords.size() <= 0) {
                                    registry.actions.remove(action);
                                }
                            }
                        }
                    }
                }
            }
            // Nulled so that a later onPause skips this teardown.
            downloadReceiver = null;
        }

        super.onPause();
    }

    public final void loadNativeAd(boolean isRetry) {
        try {
            // This first AdManager is replaced below by one built from the request and a
            // BannerAdListener; an exception from either constructor goes to the fallback.
            adLoader = new AdManager(this);


            final ArrayList<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("0C0B73B4158082A35268F33F635D5712");

            final AdRequest request = new AdRequest(parameters.APPNEXT, testDeviceIds);

            adLoader = new AdManager(this, request,
                    new BannerAdListener(this, isRetry));

        } catch (Exception ex) {
            // Falls back to the interstitial only when isInterstitialMode is set and this
            // call is not itself a retry. loadInterstitialAd(true) then cannot come back here.
            if (isInterstitialMode && !isRetry) {
                try {
                    loadInterstitialAd(true);
                } catch (Exception ignore) {
                }
            }
        }
    }

    public final void loadBannerAdView(boolean isRetry) {
        try {
            // The AdView is placed in adContainer before loading, and the AdViewListener receives
            // the load result along with the same isRetry value.
            bannerAdView = new AdView(this, parameters.ADFACEBOOKANABANNER,
                    AdSize.BANNER_HEIGHT_50);
            adContainer.removeAllViews();
            adContainer.addView(bannerAdView);
            AdSettings.addTestDevice("b2b1c9a5-e4a6-4171-92aa-dc47f9092230");
            AdViewListener adViewListener = new AdViewListener(this, isRetry, 0);
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig()
                    .withAdListener(adViewListener).build());
        } catch (Exception ex) {
            // Any exception falls back to the Banner path with isRetry true, which stops that path
            // from calling back here. For example, if loadMeldadorBanner(false) fails and then
            // this fails, the chain ends with one last loadMeldadorBanner(true) attempt.
            loadMeldadorBanner(true);
        }
    }

    public final void loadMeldadorBanner(boolean isRetry) {
        try {
            Banner banner = new Banner(this);

            final ArrayList<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("0C0B73B4158082A35268F33F635D5712");

            final AdRequest request = new AdRequest(parameters.ADMANCOMBANNER, testDeviceIds);

            // The listener is set before banner.initialize is called with the request, and the banner
            // is added to adContainer only if neither call throws.
            banner.setBannerAdListener(new BannerAdListener(
                    FileDownn.this, isRetry));
            banner.initialize(request);


            adContainer.removeAllViews();
            adContainer.addView(banner);


        } catch (Exception ex) {

            // Only a first attempt falls back to loadBannerAdView, which keeps the two banner
            // methods from looping.
            if (!isRetry) {
                loadBannerAdView(true);
            }


        }
    }

    public final void loadInterstitialAd(boolean isRetry) {
        try {
            // Replaces the static interstitialAd, so onDestroy releases whichever instance was
            // stored last.
            interstitialAd = new InterstitialAd(this,
                    parameters.ADFACEBOOKANAINTERSTITIAL);
            AdSettings.addTestDevice("b2b1c9a5-e4a6-4171-92aa-dc47f9092230");
            final InterstitialAdListener interstitialListener = new InterstitialAdListener(this, isRetry, 0);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialListener).build());

        } catch (Exception ex) {
            // Falls back to loadNativeAd only when isInterstitialRetryMode is set and this is a first
            // attempt, so the two interstitial methods call each other at most once per chain.
            if (isInterstitialRetryMode && !isRetry) {
                loadNativeAd(true);
            }
        }
    }


}
