/*
 * On a dialog button press, looks up the adapter item at the fragment's stored position. It passes
 * that item's id to Marslar.manageRingtoneFile, together with the title and file the mode selects.
 */
package mars;

import android.content.DialogInterface;

import avm.androiddukkan.mhm.fragment.Marslar;
import ui.TranslationItem;

public class SaveDialogListener implements DialogInterface.OnClickListener {
    private final Marslar fragment;
    private final int mode;

    public SaveDialogListener(Marslar fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TranslationItem item = (TranslationItem) Marslar.sharedAdapter.getItem(fragment.position);
        // Both arrays are indexed by mode, so mode must be 0, 1 or 2; for example, mode 1 picks
        // notificationTitle and notificationFile.
        String[] titles = {fragment.ringtoneTitle, fragment.notificationTitle, fragment.alarmTitle};
        String[] files = {fragment.ringtoneFile, fragment.notificationFile, fragment.alarmFile};
        Marslar.manageRingtoneFile(fragment, mode, item.id, "", titles[mode], files[mode]);
    }
}
