/*
 * Helpers shared by the test classes. They open the files screen through its menu item, drive the
 * main looper, write march files, and grant or deny the write-settings permission.
 */
package avm.androiddukkan.mhm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import avm.androiddukkan.mhm.activty.FileDownn;
import avm.androiddukkan.mhm.activty.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its manifest does, with background tasks run at once; reads what the message bar shows. */
final class Fixture {
    static MainActivity startMain() {
        // AsyncTasks then run at once on the calling thread, so a task started during setup has
        // finished before idle delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static ActivityController<FileDownn> openFiles(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_dosya);
        // The files screen is built from the intent the menu item started, just as a real launch
        // would receive it.
        ActivityController<FileDownn> files = Robolectric.buildActivity(FileDownn.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return files;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File mp3(int id) throws IOException {
        // Marches live at mp3/<id>.mp3 under basePath. The file holds four bytes, the size
        // MarslarTest expects after copying it.
        File file = new File(MainActivity.basePath + "mp3/" + id + ".mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'I', 'D', '3', 4});
        }
        return file;
    }

    static void canWrite(Context context, boolean allowed) {
        // Grants or denies WRITE_SETTINGS through its app op, which decides whether saving a tone
        // asks for the permission first.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static String barText() {
        ViewGroup root = (ViewGroup) MainActivity.rootView;
        // The message bar is taken to be the last child added to the root view.
        View bar = root.getChildAt(root.getChildCount() - 1);
        return ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString();
    }
}
