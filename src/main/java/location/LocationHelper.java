/*
 * Takes the last known location from the first enabled provider that has one, in the order
 * getProviders returns them; location stays null if none has one.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

@SuppressLint("MissingPermission")
public class LocationHelper {
	public Location location;

	public LocationHelper(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			location = manager.getLastKnownLocation(provider);
			if (location != null) {
				return;
			}
		}
	}
}
