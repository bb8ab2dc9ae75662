/*
 * Receiver that acts on a type code: type 1 finishes a FileDownn for any broadcast, type 5 starts
 * AudioService playback only for the media_start_new_avm action, and other types ignore
 * broadcasts.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import avm.androiddukkan.mhm.activty.FileDownn;
import avm.androiddukkan.mhm.service.AudioService;

public class ActionReceiver extends BroadcastReceiver {
    private final int type;
    private final Object target;

    public ActionReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (type) {
            case 1:
                ((FileDownn) target).finish();
                break;
            case 5:
                // This is the action ItemClickListener sends after it publishes a newly prepared
                // player.
                if ("media_start_new_avm".equals(intent.getAction())) {
                    ((AudioService) target).startPlayback();
                }
                break;
        }
    }
}
