/*
 * A WebView subclass that configures itself entirely in its constructor. It disables scroll bars
 * and zoom, enables JavaScript and automatic window opening, clears the cache, attaches a
 * DefaultWebChromeClient and sets a static flag. destroy detaches the view from its parent layout
 * before platform teardown.
 */
package com.meldador.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import web.DefaultWebChromeClient;

public class BaseWebView extends WebView {
	/**
	 * Set to true by every construction and never reset in this class.
	 */
	public static boolean initialized;

	@Deprecated
	public void setIsDestroyed(boolean b) {}

	@Override
	public final void destroy() {
		// Detaching first keeps a destroyed view from remaining in its layout.
		if(getParent() != null && getParent() instanceof ViewGroup)
			((ViewGroup) getParent()).removeView(this);
		super.destroy();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		// The application context is passed, so the view holds no Activity context.
		super(context.getApplicationContext(), attrs);

		getSettings().setPluginState(WebSettings.PluginState.OFF);
		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);

		setVerticalScrollBarEnabled(false);
		setVerticalScrollbarOverlay(false);
		getSettings().setLoadsImagesAutomatically(true);
		getSettings().setSupportZoom(false);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// True also clears the on-disk cache, not just memory.
		clearCache(true);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		setWebChromeClient(new DefaultWebChromeClient());
		initialized = true;
		getSettings().setAllowContentAccess(false);
	}
}
