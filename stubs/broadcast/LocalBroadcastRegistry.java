// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager: broadcasts inside the process, delivered on the
// main thread to the records that are still live then.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastRegistry {
    private static LocalBroadcastRegistry instance;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocalBroadcastRegistry(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastRegistry(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            recordsOf(receivers, receiver).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                recordsOf(actions, filter.getAction(i)).add(record);
            }
        }
    }

    /**
     * Records are picked by action alone, unlike LocalBroadcastManager, which also matches each
     * filter's type, data and categories and returns whether any receiver matched.
     */
    public void sendBroadcast(Intent intent) {
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = actions.get(intent.getAction());
            if (records != null) {
                handler.post(new Delivery(new ArrayList<>(records), intent));
            }
        }
    }

    private static <K> ArrayList<ReceiverRecord> recordsOf(HashMap<K, ArrayList<ReceiverRecord>> map, K key) {
        ArrayList<ReceiverRecord> records = map.get(key);
        if (records == null) {
            records = new ArrayList<>();
            map.put(key, records);
        }
        return records;
    }

    private final class Delivery implements Runnable {
        private final ArrayList<ReceiverRecord> records;
        private final Intent intent;

        Delivery(ArrayList<ReceiverRecord> records, Intent intent) {
            this.records = records;
            this.intent = intent;
        }

        @Override
        public void run() {
            for (ReceiverRecord record : records) {
                if (!record.dead) {
                    record.receiver.onReceive(context, intent);
                }
            }
        }
    }
}
