// Stand-in for the multidex support library: Android 5 and later load every dex file themselves, so there is nothing to install.
package multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDexHelper {
    public static void install(Context context) {
        Log.i("MultiDex", "VM has multidex support, nothing to install");
    }
}
