/*
 * A LinearLayout ad banner whose initialize step chooses a listener and records whether this
 * device appears in the configured test-device list. It then saves the configured app id to
 * private shared preferences. If the i_2.s check passes and the stored id is non-empty, it builds
 * a transparent, full-width AdView and posts a ShowAdViewRunnable to run three seconds later.
 * Failures go either to onError or directly to listener.onAdFailedToLoad.
 */
package com.meldador.ads;

import location.LocationHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import com.google.android.gms.common.i_2;

import configuration.BannerConfig;

import error.AdErrorCode;

import permission.PermissionChecks;

import java.util.ArrayList;

import banner.BannerAdRequest;
import banner.BannerListener;
import banner.DefaultBannerListener;
import banner.ShowAdViewRunnable;

public class Banner extends LinearLayout {
	public BannerListener listener;
	public String testDeviceId = "";
	public final ArrayList testDeviceIds = new ArrayList();
	public AdView adView;
	public BannerAdRequest adRequest;
	/**
	 * Static, so every Banner shares it; initialize resets it to 0 and sets it to 1 only when the
	 * device id exactly equals a configured entry.
	 */
	public static byte isTestDevice;
	public Context context;

	/**
	 * Fallback listener, installed whenever no listener has been supplied, so later listener calls
	 * never hit null.
	 */
	public final DefaultBannerListener defaultListener = new DefaultBannerListener(this);

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public Banner(Context context) {
		super(context, null);
		this.context = context;
	}

	public void onError(String message) {
		// A null message also ends here silently, since valueOf(null) throws and the exception is
		// swallowed.
		try {
			// Only messages that name a known error code reach the listener
			AdErrorCode.valueOf(message);
			listener.onAdFailedToLoad();
		}
		catch(Exception e) {
		}
	}

	public final void initialize(final BannerConfig config) {
		final Context ctx = context;
		try {
			if(listener == null) {
				listener = defaultListener;
			}
		}
		catch(Exception e) {
		}
		try {
			// Reset first so a match found by an earlier initialize call does not carry over.
			isTestDevice = 0;
			testDeviceId = i_2.o(ctx);
			if(testDeviceId.trim().length() > 0)
				Log.d("AdSdk", "addTestDevice (" + testDeviceId + ")");
		}
		catch(Exception e) {
			onError(e.getMessage());
			// The listener is already set at this point, so onError can report through it.
			return;
		}
		ArrayList deviceIds = testDeviceIds;
		try {
			// Clearing before addAll replaces the list, so repeated initialize calls do not
			// accumulate ids; equals makes the match case-sensitive, so "abc" never matches "ABC".
			deviceIds.clear();
			deviceIds.addAll(config.testDevices);
			for(int n = 0; n < deviceIds.size(); n++) {
				if(testDeviceId.equals(deviceIds.get(n))) {
					isTestDevice = 1;
					break;
				}
			}
			// Separate try so a failed preference write does not abort loading; the read below
			// then falls back to the empty default.
			try {
				String appId = config.appId;
				SharedPreferences.Editor editor = ctx.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).edit();
				editor.putString("banner_app_id", appId);
				editor.apply();
			} catch(Exception e) {
				
			}

			listener.onAdLoadStarted();
			if(i_2.s(ctx)) {
				String bannerAppId = ctx.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).getString("banner_app_id", "");
				// An empty string means no usable app id was saved, so loading stops here.
				if(bannerAppId.length() == 0) {
					listener.onAdFailedToLoad();
					return;
				} else {
					i_2.P(ctx);
					i_2.O(ctx);
					if(PermissionChecks.checkPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
						new LocationHelper(ctx);
					adView = new AdView(ctx, null);
					adView.setBackgroundColor(Color.TRANSPARENT);
					adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					// new Handler() binds to the calling thread's looper, so initialize must run
					// on a looper thread; the runnable receives this banner after 3000 ms.
					new Handler().postDelayed(new ShowAdViewRunnable(25, this), 3000L);
					return;
				}
			} else {
				listener.onAdFailedToLoad();
				return;
			}
		} catch(Exception exception) {
			onError(exception.getMessage());
		}
	}

	/**
	 * A null argument keeps the current listener and installs the default only when none exists,
	 * so a set listener is never cleared.
	 */
	public void setBannerAdListener(BannerListener adListener) {
		try {
			if(adListener != null) {
				listener = adListener;
			}
			else if(listener == null) {
				listener = defaultListener;
			}
		}
		catch(Exception e) {
		}
	}

	public void setListener(BannerListener adListener) {
		if(adListener != null) {
			listener = adListener;
			return;
		}
		if(listener == null) {
			listener = defaultListener;
		}
	}
}
