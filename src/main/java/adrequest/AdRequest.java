/*
 * Banner configuration that passes its unit id and test devices to BannerConfig.
 */
package adrequest;

import java.util.ArrayList;

import configuration.BannerConfig;

public class AdRequest extends BannerConfig {
	public AdRequest(String unitId, ArrayList testDevices) {
		super(unitId, testDevices);
	}
}
