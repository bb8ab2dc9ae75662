/*
 * Callbacks a banner loader invokes when a load begins and when it fails.
 */
package banner;

public interface BannerListener {
	void onAdLoadStarted();

	void onAdFailedToLoad();
}
