/*
 * Ad view built on BaseWebView, adding only a constructor that passes context and attributes
 * through.
 */
package com.meldador.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.meldador.sdk.util.BaseWebView;

public class AdView extends BaseWebView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
