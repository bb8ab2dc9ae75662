/*
 * Static helpers: the storage permission name and a snackbar shown on a given view.
 */
package helper;

import android.Manifest;
import android.content.Context;
import android.view.View;

import avm.androiddukkan.mhm.R;
import messagebar.MessageBar;

public class general {
    public static final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static void showSnackbar(Context context, View view, String text, int type) {
        MessageBar bar = MessageBar.make(view, text, 0);
        // Type 2 gives the bar a red background; any other type keeps the default look.
        if (type == 2) {
            bar.view.setBackground(context.getDrawable(R.drawable.row_snackbar_red));
        }
        bar.show();
    }
}
