/*
 * Robolectric checks that the app runs under AdsApplication, that the main activity shows its
 * ten-row march list, and that the files menu item starts FileDownn.
 */
package avm.androiddukkan.mhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import avm.androiddukkan.mhm.activty.AdsApplication;
import avm.androiddukkan.mhm.activty.FileDownn;
import avm.androiddukkan.mhm.activty.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndShowsTheMarchesList() {
        // Robolectric creates the manifest's application class before any activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdsApplication);
        MainActivity activity = Fixture.startMain();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void menuOpensFilesScreen() {
        // No idling is needed here, because only the started intent is checked and not the loaded
        // list.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_dosya);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDownn.class.getName(), next.getComponent().getClassName());
    }
}
