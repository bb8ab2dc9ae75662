/*
 * Returns the grant state of a permission for the caller or this app.
 */
package permission;

import android.content.Context;

public class PermissionChecks {
	public static int checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission);
	}
}
