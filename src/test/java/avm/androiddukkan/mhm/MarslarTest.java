/*
 * Robolectric tests of the march list fragment: its loading and empty states, search filtering,
 * saving a march as a sound through the media store, and removing saved tones. Saving needs the
 * march file on disk and the write-settings permission. Without the file, the message bar shows an
 * error and nothing is inserted. Without the permission, the app asks for it and opens the save
 * dialog once it is granted.
 */
package avm.androiddukkan.mhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import avm.androiddukkan.mhm.activty.MainActivity;
import avm.androiddukkan.mhm.fragment.Marslar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mars.MarsLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MarslarTest {

    private static Marslar fragment(MainActivity activity) {
        // The fragment placed in the main activity's container view.
        return (Marslar) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void listShowsProgressThenRowsOrTheEmptyText() {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are queued rather than run, so the loading views can be checked before
        // the list arrives. Each remove(0).run() runs the oldest queued task.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_bekle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
        background.remove(0).run();
        Fixture.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        assertEquals(10, Marslar.sharedAdapter.getCount());

        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loader is swapped after setup but before the queued task runs, and txt_empty then
        // shows, so the task uses whatever loader is in place when it runs.
        fragment(empty).loader = new MarsLoader(empty) {
            @Override
            public ArrayList load() {
                return new ArrayList();
            }
        };
        background.remove(0).run();
        Fixture.idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void searchFiltersTheRows() {
        MainActivity activity = Fixture.startMain();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        TextView field = search.findViewById(R.id.search_src_text);
        assertEquals(activity.getColor(R.color.text_color_white), field.getCurrentTextColor());
        // The query filters the shown rows: MARŞ leaves 5, PLEVNE leaves 1, and an empty query
        // brings back all 10.
        search.setQuery("MARŞ", false);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        search.setQuery("PLEVNE", false);
        assertEquals(1, list.getAdapter().getCount());
        // The alarm button on the only filtered row sets the fragment's position to 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_alarm).performClick();
        assertEquals(0, fragment(activity).position);
        search.setQuery("", false);
        assertEquals(10, list.getAdapter().getCount());
    }

    private static AlertDialog tapSave(MainActivity activity, int row, int button) {
        // Clicks one save button in a freshly built row view and returns the latest alert dialog,
        // which is null if none has opened.
        ListView list = activity.findViewById(R.id.list);
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void savesAMarchAsNotificationSound() throws Exception {
        MainActivity activity = Fixture.startMain();
        Fixture.mp3(3);
        Fixture.canWrite(activity, true);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Setting the next insert id lets the new media row's URI be known in advance and its
        // output stream captured.
        resolver.setNextDatabaseIdForInserts(0);
        Uri saved = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(saved, written);
        AlertDialog dialog = tapSave(activity, 2, R.id.btn_notification);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The inserted row is titled MehterNotification, sits in the notifications folder, and is
        // flagged as a notification but not a ringtone.
        assertEquals("MehterNotification", values.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(Environment.DIRECTORY_NOTIFICATIONS, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(Boolean.TRUE, values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertEquals(Boolean.FALSE, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // Four bytes written means the whole Fixture file was copied.
        assertEquals(4, written.size());
        // The new row becomes the default notification sound, and the bar shows the success
        // message.
        assertEquals(saved, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(activity.getString(R.string.mesaj_mesaj), Fixture.barText());
    }

    @Test
    public void savingAMarchWithoutItsFileShowsTheError() {
        MainActivity activity = Fixture.startMain();
        Fixture.canWrite(activity, true);
        // Row 0 has no file here, so the ringtone save ends with the missing-file message and no
        // insert.
        tapSave(activity, 0, R.id.btn_ringtone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();
        assertEquals(activity.getString(R.string.sdkart_dosyamesaj), Fixture.barText());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void savingWithoutWriteSettingsAsksForThemFirst() throws Exception {
        MainActivity activity = Fixture.startMain();
        Fixture.mp3(1);
        Fixture.canWrite(activity, false);
        // Without the permission no dialog opens. The bar explains why, and the write-settings
        // screen is started for a result.
        assertEquals(null, tapSave(activity, 0, R.id.btn_alarm));
        assertEquals(activity.getString(R.string.write_per), Fixture.barText());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        Fixture.canWrite(activity, true);
        // Once the permission is granted, the returned result opens a save dialog.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void removesSavedTones() {
        MainActivity activity = Fixture.startMain();
        // Calling manageRingtoneFile with 6 deletes through the resolver three times and shows the
        // deleted message.
        Marslar.manageRingtoneFile(fragment(activity), 6, 0, "", "", "");
        assertEquals(3, shadowOf(activity.getContentResolver()).getDeleteStatements().size());
        assertEquals(activity.getString(R.string.sil_mesaj), Fixture.barText());
    }
}
