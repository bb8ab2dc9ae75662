/*
 * Holds an app id and a test device list for ad requests.
 */
package configuration;

import java.util.ArrayList;

public class BannerConfig {
	public final String appId;
	public final ArrayList testDevices;

	public BannerConfig(String appId, ArrayList testDevices) {
		this.appId = appId;
		this.testDevices = testDevices;
	}
}
