/*
 * Builds the item list on a background thread with a MarsLoader created in the constructor. On the
 * main thread it then publishes the list to Marslar's static fileList, adapter and list view. It
 * hides the three loading views and shows either the list or the empty-state text.
 */
package mars;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import adapter.ItemAdapter;
import avm.androiddukkan.mhm.fragment.Marslar;

public class LoadTask extends AsyncTask<Void, Void, ArrayList> {
    private final Marslar fragment;

    public LoadTask(Marslar fragment) {
        this.fragment = fragment;
        // The loader is created here, on the calling thread, so the activity is resolved before
        // any background work begins.
        fragment.loader = new MarsLoader(fragment.requireActivity());
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return fragment.loader.load();
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        Marslar.fileList = items;
        Marslar.sharedAdapter = new ItemAdapter(fragment, items);
        Marslar.itemList.setAdapter(Marslar.sharedAdapter);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.waitText.setVisibility(View.GONE);
        fragment.progressHeader.setVisibility(View.GONE);
        // An empty result shows the empty text and leaves the list hidden.
        if (items.isEmpty()) {
            fragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            Marslar.itemList.setVisibility(View.VISIBLE);
        }
    }
}
