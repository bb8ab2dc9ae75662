/*
 * Binds each list item's name into a row that carries three mode buttons. Every button in a row
 * shares one click handler. A tap copies the row position and the button's mode number onto the
 * owning Marslar fragment, then starts the fragment's storage permission check. The mode number is
 * the button's index in MODE_BUTTONS.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.fragment.Marslar;
import ui.TranslationItem;

public class ItemAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The index of each id is the mode number stored in pendingMode, so reordering this array
     * changes what each button reports.
     */
    private static final int[] MODE_BUTTONS = {R.id.btn_ringtone, R.id.btn_notification, R.id.btn_alarm};
    public List items;
    private final Marslar fragment;

    public ItemAdapter(Marslar fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mars, parent, false);
        }
        ((TextView) row.findViewById(R.id.mars_title)).setText(((TranslationItem) items.get(position)).name);
        for (int id : MODE_BUTTONS) {
            View button = row.findViewById(id);
            // Tags and listeners are set on every bind because recycled rows still hold the
            // position of the item they showed before.
            button.setTag(position);
            button.setOnClickListener(this);
        }
        return row;
    }

    @Override
    public void onClick(View button) {
        // The position is written before the mode so both are in place when the permission check
        // runs; an id not found in MODE_BUTTONS leaves pendingMode as it was.
        fragment.position = (Integer) button.getTag();
        for (int mode = 0; mode < MODE_BUTTONS.length; mode++) {
            if (MODE_BUTTONS[mode] == button.getId()) {
                fragment.pendingMode = mode;
            }
        }
        Marslar.checkStoragePermission(fragment);
    }
}
