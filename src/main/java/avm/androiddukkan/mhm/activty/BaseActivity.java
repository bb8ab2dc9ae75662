/*
 * Activity base giving subclasses one call that sets the action bar title and shows the up arrow.
 */
package avm.androiddukkan.mhm.activty;

import android.app.ActionBar;
import android.app.Activity;

public class BaseActivity extends Activity {

    public final void setActionBarTitle(String title) {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
