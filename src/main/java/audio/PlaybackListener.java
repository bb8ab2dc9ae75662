/*
 * Forwards MediaPlayer completion and error events to the current AudioService instance, whichever
 * player raised them.
 */
package audio;

import android.media.MediaPlayer;

import avm.androiddukkan.mhm.service.AudioService;

public class PlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        AudioService.finishPlayback(AudioService.instance);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        AudioService.instance.handleError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
