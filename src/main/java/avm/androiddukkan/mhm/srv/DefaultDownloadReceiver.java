/*
 * Tracks one download through local broadcasts. A progress intent sets the bar's percentage. Any
 * other action closes the dialog, writes the error text (or an empty string) into the owner's
 * message area, and asks the owner to refresh its list.
 */
package avm.androiddukkan.mhm.srv;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.activty.FileDownn;

public class DefaultDownloadReceiver extends BroadcastReceiver {
    public static final String ACTION_PROGRESS = "download_progress_avm";
    public static final String ACTION_END = "download_end_avm";
    public FileDownn owner;
    public ProgressDialog progressDialog;

    /**
     * The dialog appears as soon as the receiver is constructed, with FileDownn.pendingTranslation
     * as its message, so that field must already hold the file being fetched.
     */
    public DefaultDownloadReceiver(FileDownn owner) {
        this.owner = owner;
        progressDialog = new ProgressDialog(owner);
        progressDialog.setTitle(R.string.indiriliyor);
        progressDialog.setMessage(FileDownn.pendingTranslation);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PROGRESS.equals(intent.getAction())) {
            if (progressDialog != null) {
                // A missing extra reads as 0 percent.
                progressDialog.setProgress(intent.getIntExtra("progress", 0));
            }
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference turns any later progress broadcast into a no-op once the
            // download has ended.
            progressDialog = null;
        }
        String error = intent.getStringExtra("error");
        // A missing error extra means the download succeeded and clears the message area.
        owner.messageArea.setText(error == null ? "" : error);
        owner.refreshTranslationList();
    }
}
