// Stand-in for androidx.fragment's FragmentActivity: the framework Activity, whose fragment manager hosts Fragment stand-ins.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
