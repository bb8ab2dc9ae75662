/*
 * Downloads one file from parameters.DOWNLOADURL into the mp3 folder on its own thread, reporting
 * through local broadcasts. It sends percentage progress and a final end event, which
 * DefaultDownloadReceiver listens for. Bytes go to a ".part" file that is renamed only after a
 * full copy. An IOException at any step deletes the partial file and puts its text in the end
 * broadcast's "error" extra.
 */
package task;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import avm.androiddukkan.mhm.activty.MainActivity;
import avm.androiddukkan.mhm.srv.DefaultDownloadReceiver;
import broadcast.LocalBroadcastRegistry;
import config.parameters;

public class DownloadTask extends Thread {
    private final LocalBroadcastRegistry registry;
    private final String fileName;

    public DownloadTask(Context context, String fileName) {
        registry = LocalBroadcastRegistry.getInstance(context);
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File folder = new File(MainActivity.storageDirectory + "mp3/");
        File part = new File(folder, fileName + ".part");
        // The end intent is created up front so the success and failure paths both send it; on
        // success it has no error extra.
        Intent end = new Intent(DefaultDownloadReceiver.ACTION_END);
        try {
            folder.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(parameters.DOWNLOADURL + fileName).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 becomes an IOException and takes the cleanup path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, and the length > 0
            // check then turns progress reporting off.
            long length = connection.getContentLength();
            // Both streams are closed by try-with-resources before the rename below.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // A broadcast goes out only when the whole-number percentage changes. For a
                    // 1,000,000-byte file, the first 8192-byte read gives 0 and sends 0, so at
                    // most 101 events are sent, not one per read.
                    if (length > 0 && done * 100 / length != percent) {
                        percent = (int) (done * 100 / length);
                        registry.sendBroadcast(new Intent(DefaultDownloadReceiver.ACTION_PROGRESS).putExtra("progress", percent));
                    }
                }
            }
            // renameTo returns false instead of throwing, so a failure is turned into an
            // IOException to reach the cleanup below.
            if (!part.renameTo(new File(folder, fileName))) {
                throw new IOException("rename " + part);
            }
        } catch (IOException e) {
            part.delete();
            end.putExtra("error", e.toString());
        }
        registry.sendBroadcast(end);
    }
}
