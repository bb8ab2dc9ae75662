/*
 * Entry activity: stores the app's external files path in static fields, inflates the main layout,
 * and attaches a Marslar fragment on first creation. Its options menu has one entry, which opens
 * FileDownn.
 */
package avm.androiddukkan.mhm.activty;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.fragment.Marslar;

import prefs.PlayerPrefs;

public class MainActivity extends FragmentActivity {
    public static String basePath;
    public static String storageDirectory;
    public static View rootView;
    public static PlayerPrefs appSettings = new PlayerPrefs();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trailing slash lets callers append "mp3/" directly; storageDirectory starts out
        // equal to basePath, and downloads and deletions use that value.
        basePath = getExternalFilesDir(null).getAbsolutePath() + "/";
        storageDirectory = basePath;
        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.main_root);
        // The fragment is added only when there is no saved state, because a restored activity
        // recreates its fragments itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new Marslar()).commit();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_dosya, Menu.NONE, R.string.dosya);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dosya) {
            startActivity(new Intent(this, FileDownn.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
