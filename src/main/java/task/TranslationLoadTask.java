/*
 * Loads the item list in the background with MarsLoader, then gives it to the FileDownn activity
 * and asks it to refresh.
 */
package task;

import android.os.AsyncTask;

import java.util.ArrayList;

import avm.androiddukkan.mhm.activty.FileDownn;
import mars.MarsLoader;

public class TranslationLoadTask extends AsyncTask<Void, Void, ArrayList> {
    private final FileDownn activity;
    private final MarsLoader loader;

    public TranslationLoadTask(FileDownn activity) {
        this.activity = activity;
        loader = new MarsLoader(activity);
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return loader.load();
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        // Skipped if the activity was destroyed in the meantime, so a late result never touches a
        // closed screen.
        if (!activity.destroyed) {
            activity.translations = items;
            activity.refreshTranslationList();
        }
    }
}
