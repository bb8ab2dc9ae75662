/*
 * Turns the marslar string array into TranslationItems, numbering them from 1 and naming each
 * one's file after its number.
 */
package mars;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import avm.androiddukkan.mhm.R;
import ui.TranslationItem;

public class MarsLoader {
    private final Resources resources;

    public MarsLoader(Context context) {
        resources = context.getResources();
    }

    public ArrayList load() {
        String[] titles = resources.getStringArray(R.array.marslar);
        ArrayList items = new ArrayList();
        for (int i = 0; i < titles.length; i++) {
            TranslationItem item = new TranslationItem(titles[i]);
            // Ids start at 1, so the third title gets id 3 and the file name "3.mp3", which
            // DownloadTask and the players use as is.
            item.id = i + 1;
            item.fileName = item.id + ".mp3";
            items.add(item);
        }
        return items;
    }
}
