/*
 * Handles snackbar action taps by type: 0 opens this app's system settings page and waits for a
 * result with request code 86, and 1 dismisses the shared Marslar snackbar.
 */
package mars;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import avm.androiddukkan.mhm.fragment.Marslar;

public class SnackbarClickListener implements View.OnClickListener {
    private final Marslar fragment;
    private final int type;

    public SnackbarClickListener(Marslar fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                // The "package:" URI points the settings screen at this app's details page.
                fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + fragment.requireActivity().getPackageName())), 86);
                break;
            case 1:
                Marslar.snackbar.dispatchDismiss(1);
                break;
        }
    }
}
