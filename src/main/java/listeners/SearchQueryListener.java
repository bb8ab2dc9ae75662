/*
 * For type 29, filters Marslar's list by a case-insensitive substring of each item's name. The
 * matches go into the shared adapter, while Marslar.fileList keeps the full list to filter from
 * next time.
 */
package listeners;

import android.widget.SearchView;

import java.util.ArrayList;

import avm.androiddukkan.mhm.fragment.Marslar;
import ui.TranslationItem;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final int type;

    public SearchQueryListener(int type, Object target) {
        this.type = type;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting runs the same filter as typing.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        switch (type) {
            case 29:
                String query = text.toLowerCase();
                ArrayList shown = new ArrayList();
                for (Object item : Marslar.fileList) {
                    if (((TranslationItem) item).name.toLowerCase().contains(query)) {
                        shown.add(item);
                    }
                }
                Marslar.sharedAdapter.items = shown;
                Marslar.sharedAdapter.notifyDataSetChanged();
                return true;
            default:
                // Other types return false, leaving the event to the search view's default
                // handling.
                return false;
        }
    }
}
