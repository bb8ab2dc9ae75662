/*
 * Pauses or resumes the shared AudioService player as audio focus changes, and does nothing when
 * there is no player.
 */
package audio;

import android.media.AudioManager;

import avm.androiddukkan.mhm.service.AudioService;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final AudioService service;

    public AudioFocusListener(AudioService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (AudioService.player == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN && !AudioService.player.isPlaying()) {
            service.resumePlayback();
        } else if (focusChange < 0 && AudioService.player.isPlaying()) {
            service.pausePlayback();
        }
    }
}
