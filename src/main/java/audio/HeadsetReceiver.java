/*
 * Pauses the shared player when the system reports that audio is becoming noisy, such as when
 * headphones are unplugged.
 */
package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import avm.androiddukkan.mhm.service.AudioService;

public class HeadsetReceiver extends BroadcastReceiver {
    private final AudioService service;

    public HeadsetReceiver(AudioService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and a missing or already stopped player is left alone.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                && AudioService.player != null && AudioService.player.isPlaying()) {
            service.pausePlayback();
        }
    }
}
