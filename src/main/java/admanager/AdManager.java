/*
 * Wraps a Context; the three-argument constructor reports a load start to the listener, then
 * either reports failure or shows a dialog holding a new AdView.
 */
package admanager;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.i_2;
import com.meldador.ads.AdView;

import adrequest.AdRequest;
import banner.BannerListener;

public class AdManager {
	public final Context context;

	public AdManager(Context context) {
		this.context = context;
	}

	public AdManager(Context context, AdRequest request, BannerListener listener) {
		this(context);
		listener.onAdLoadStarted();
		// Failure is reported when i_2.s(context) is false or the app id is empty, and no dialog
		// is created.
		if (!i_2.s(context) || request.appId.length() == 0) {
			listener.onAdFailedToLoad();
			return;
		}
		Dialog dialog = new Dialog(context);
		dialog.setContentView(new AdView(context, null));
		dialog.show();
	}
}
