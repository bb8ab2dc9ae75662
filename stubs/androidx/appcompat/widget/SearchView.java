// Stand-in for appcompat's SearchView: the framework SearchView, whose close button and text field answer to the app's
// ids search_close_btn and search_src_text, as appcompat's own do.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;

import avm.androiddukkan.mhm.R;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
        Resources system = Resources.getSystem();
        findViewById(system.getIdentifier("search_close_btn", "id", "android")).setId(R.id.search_close_btn);
        findViewById(system.getIdentifier("search_src_text", "id", "android")).setId(R.id.search_src_text);
    }
}
