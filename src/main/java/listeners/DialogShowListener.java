/*
 * Once the dialog is shown, colors its positive and negative buttons with the header title color.
 * The type argument is accepted but not stored.
 */
package listeners;

import android.content.DialogInterface;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.fragment.Marslar;
import dialog.AppDialog;

public class DialogShowListener implements DialogInterface.OnShowListener {
    private final Marslar fragment;
    private final AppDialog dialog;

    public DialogShowListener(Marslar fragment, AppDialog dialog, int type) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        int color = fragment.getResources().getColor(R.color.header2_baslik);
        // This runs from onShow, after the dialog has been displayed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
