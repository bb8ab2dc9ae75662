/*
 * Backs the file list screen; items starts empty. Header rows are drawn in white on the header
 * color. Downloaded non-header rows also show an active radio button and a remove control. Tapping
 * remove deletes that item's file from the mp3 folder and asks the callback to rebuild the list.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import avm.androiddukkan.mhm.R;
import avm.androiddukkan.mhm.activty.MainActivity;
import callback.TranslationCallback;

public class TranslationAdapter extends BaseAdapter implements View.OnClickListener {
    public List items = new ArrayList();
    private final Context context;
    private final TranslationCallback callback;

    public TranslationAdapter(Context context, TranslationCallback callback) {
        this.context = context;
        this.callback = callback;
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
            row = LayoutInflater.from(context).inflate(R.layout.translation_row, parent, false);
        }
        TranslationItem item = (TranslationItem) items.get(position);
        TextView name = (TextView) row.findViewById(R.id.translation_name);
        RadioButton active = (RadioButton) row.findViewById(R.id.translation_active);
        View remove = row.findViewById(R.id.translation_remove);
        name.setText(item.name);
        // Each style is set in both branches because recycled rows would otherwise keep the
        // previous item's colors.
        name.setTextColor(item.header ? Color.WHITE : Color.BLACK);
        row.setBackgroundColor(item.header ? context.getColor(R.color.header2_baslik) : Color.TRANSPARENT);
        active.setVisibility(item.downloaded && !item.header ? View.VISIBLE : View.GONE);
        // The checked state is set even while the button is hidden, so a recycled row never
        // carries another item's check.
        active.setChecked(item.active);
        remove.setVisibility(item.downloaded && !item.header ? View.VISIBLE : View.GONE);
        // The tag holds the item itself, so a tap acts on whichever item was last bound to this
        // row.
        remove.setTag(item);
        remove.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View remove) {
        TranslationItem item = (TranslationItem) remove.getTag();
        // storageDirectory ends with a slash, so this is the same mp3 folder DownloadTask fills;
        // delete quietly returns false if the file is already gone, and the list is refreshed
        // either way.
        new File(MainActivity.storageDirectory + "mp3", item.fileName).delete();
        callback.refreshTranslationList();
    }
}
