/*
 * Logs when a banner load starts and hides the banner with GONE on failure, so it takes up no
 * layout space.
 */
package banner;

import android.util.Log;
import android.view.View;

import com.meldador.ads.Banner;

public class DefaultBannerListener implements BannerListener {
	private final Banner banner;

	public DefaultBannerListener(Banner banner) {
		this.banner = banner;
	}

	@Override
	public void onAdLoadStarted() {
		Log.d("AdSdk", "banner load started");
	}

	@Override
	public void onAdFailedToLoad() {
		banner.setVisibility(View.GONE);
	}
}
