// Stand-in for androidx.localbroadcastmanager's receiver record: one registration of a receiver with its filter.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
