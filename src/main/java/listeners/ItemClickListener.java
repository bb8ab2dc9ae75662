/*
 * Handles list taps according to a type code; both cases read the tapped TranslationItem from the
 * adapter. Type 1 works on the FileDownn screen. A file already downloaded becomes the active one;
 * otherwise a progress receiver is registered and a DownloadTask starts. Type 2 works on Marslar:
 * it checks that the item's file exists and records it as now playing. It then swaps in a prepared
 * MediaPlayer as AudioService.player, starts AudioService and broadcasts the start action.
 */
package listeners;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;

import audio.PlaybackListener;
import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.activty.FileDownn;
import avm.androiddukkan.mhm.activty.MainActivity;
import avm.androiddukkan.mhm.fragment.Marslar;
import avm.androiddukkan.mhm.service.AudioService;
import avm.androiddukkan.mhm.srv.DefaultDownloadReceiver;
import broadcast.LocalBroadcastRegistry;
import helper.general;
import prefs.PlayerPrefs;
import task.DownloadTask;
import ui.TranslationItem;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final int type;
    private final Object target;

    public ItemClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TranslationItem item = (TranslationItem) parent.getItemAtPosition(position);
        switch (type) {
            case 1:
                chooseFile((FileDownn) target, item);
                break;
            case 2:
                play((Marslar) target, item);
                break;
        }
    }

    private static void chooseFile(FileDownn activity, TranslationItem item) {
        // Header rows only group the list and cannot be chosen.
        if (item.header) {
            return;
        }
        if (item.downloaded) {
            // The active file is stored under "activeTranslation", then the list is rebuilt to
            // show the new choice.
            activity.preferences.edit().putString("activeTranslation", item.fileName).commit();
            activity.refreshTranslationList();
            return;
        }
        // DefaultDownloadReceiver's constructor reads this static name as its dialog message, so
        // it must be set before the receiver is created.
        FileDownn.pendingTranslation = item.fileName;
        activity.downloadReceiver = new DefaultDownloadReceiver(activity);
        IntentFilter filter = new IntentFilter(DefaultDownloadReceiver.ACTION_PROGRESS);
        filter.addAction(DefaultDownloadReceiver.ACTION_END);
        // The receiver is registered before the thread starts, so neither the first progress
        // broadcast nor the end broadcast can arrive unheard.
        LocalBroadcastRegistry.getInstance(activity).registerReceiver(activity.downloadReceiver, filter);
        new DownloadTask(activity, item.fileName).start();
    }

    private static void play(Marslar fragment, TranslationItem item) {
        FragmentActivity activity = fragment.requireActivity();
        // basePath ends with a slash, so for example item id 3 resolves to basePath + "mp3/3.mp3",
        // the same folder DownloadTask writes to.
        String path = MainActivity.basePath + "mp3/" + item.fileName;
        if (!new File(path).exists()) {
            // A missing file shows a red snackbar and plays nothing.
            general.showSnackbar(activity, MainActivity.rootView, activity.getString(R.string.sdkart_dosyamesaj), 2);
            return;
        }
        PlayerPrefs.setNowPlaying(activity, item.name, "", activity.getString(R.string.app_name));
        // The old player is released before a new one is built and stored in the shared static
        // field.
        AudioService.releasePlayer();
        try {
            MediaPlayer player = new MediaPlayer();
            PlaybackListener listener = new PlaybackListener();
            player.setOnCompletionListener(listener);
            player.setOnErrorListener(listener);
            player.setDataSource(path);
            // prepare runs synchronously; if it throws IOException, the new player is never
            // published and the service is not started.
            player.prepare();
            AudioService.player = player;
        } catch (IOException e) {
            general.showSnackbar(activity, MainActivity.rootView, e.toString(), 2);
            return;
        }
        // The service is started first, then told through this broadcast to begin playback.
        // ActionReceiver type 5 reacts to this action by calling startPlayback. The package
        // restriction keeps the broadcast within this app.
        activity.startService(new Intent(activity, AudioService.class));
        Intent start = new Intent("media_start_new_avm");
        start.setPackage(activity.getPackageName());
        activity.sendBroadcast(start);
    }
}
